package app.cache;

public class AdInfoModel {
    private int accountType = 5;
    private String appName;
    private int esr = 0;
    private int iip = 0;
    private int isr = 0;
    private String packageName;
    private String wadid;

    public String getPackageName() {
        return this.packageName;
    }

    public void setIsr(int isr) {
        this.isr = isr;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getWadid() {
        return this.wadid;
    }

    public void setEsr(int esr) {
        this.esr = esr;
    }

    public void setWadid(String wadid) {
        this.wadid = wadid;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setIip(int iip) {
        this.iip = iip;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getIsr() {
        return this.isr;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getEsr() {
        return this.esr;
    }

    public int getIip() {
        return this.iip;
    }

    public int getAccountType() {
        return this.accountType;
    }

    @Override
    public String toString() {
        try {
            return "AdInfoModel [\n" + "  mPkgName=" + this.packageName + "\n" + "  mWadid=" + this.wadid + "\n" + "  mAppName=" + this.appName + "\n" + "  mIsr=" + this.isr + "\n" + "  mEsr=" + this.esr + "\n" + "  mIip=" + this.iip + "\n" + "  mAccountType=" + this.accountType + "\n" + "]";
        } catch (Throwable th) {
            return super.toString();
        }
    }
}
