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

    public void setIsr(int i) {
        this.isr = i;
    }

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public String getWadid() {
        return this.wadid;
    }

    public void setEsr(int i) {
        this.esr = i;
    }

    public void setWadid(String str) {
        this.wadid = str;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setIip(int i) {
        this.iip = i;
    }

    public void setAppName(String str) {
        this.appName = str;
    }

    public int getIsr() {
        return this.isr;
    }

    public void setAccountType(int i) {
        this.accountType = i;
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
