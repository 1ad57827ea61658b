/*
 * Keeps app-wide user and package data in memory, most of it also saved to files so it outlives
 * the process. Each saved value follows one pattern: its setter stores the field and, only when
 * the value is non-null, writes it with FileStore to the file named by AppConfig.loadFile. Its
 * getter returns the field, first reading that file when the field is null. Items, the
 * BeginAdapter and the first-launch flag live only in memory.
 */
package com.quametec.activity.application;

import android.app.Application;

import com.quametec.activity.adapter.BeginAdapter;
import com.quametec.activity.bean.LoginBean;
import com.quametec.activity.bean.UserInfo;
import com.quametec.activity.config.AppConfig;
import com.quametec.activity.util.FileStore;

import java.util.ArrayList;
import java.util.List;

public class ZlqApplication extends Application {


    // 用于全局的状态数据|配置信息的保存和恢复
    // 用户登录信息
    private LoginBean loginBean;
    /**
     * A null passed to a saving setter clears only the field, not the file, so the next getter
     * reloads the last saved value; e.g. setUserInfo(null) then getUserInfo() returns the UserInfo
     * last written to userBean.dat.
     */
    private UserInfo userInfo;

    private String bannerImageUrls;
    /**
     * Public and starts as an empty list; setItems can replace it with null, which getItems then
     * returns as is.
     */
    public List items = new ArrayList();
    /**
     * Starts true in every new process since it is never saved; clearFirstLaunch sets it false for
     * the rest of that process.
     */
    private boolean firstLaunch = true;
    private List packages;
    private List internetPackages;
    private BeginAdapter beginAdapter;

    public final void setBeginAdapter(BeginAdapter beginAdapter) {
        this.beginAdapter = beginAdapter;
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final boolean isFirstLaunch() {
        return firstLaunch;
    }

    public final void clearFirstLaunch() {
        this.firstLaunch = false;
    }

    /**
     * The file name written here must match the one read in getInternetPackages, or saved data
     * would not be found.
     */
    public final void setInternetPackages(List internetPackages) {
        this.internetPackages = internetPackages;
        if (internetPackages != null) {
            FileStore.writeObject(internetPackages, AppConfig.loadFile(this, "intenetPackages.dat"));
        }
    }

    public final void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
        if (loginBean != null) {
            FileStore.writeObject(loginBean, AppConfig.loadFile(this, "loginBean.dat"));
        }
    }

    public final void setBannerImageUrls(String bannerImageUrls) {
        this.bannerImageUrls = bannerImageUrls;
        if (bannerImageUrls != null) {
            FileStore.writeObject(bannerImageUrls, AppConfig.loadFile(this, "bannerImageUrls.dat"));
        }

    }

    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            FileStore.writeObject(userInfo, AppConfig.loadFile(this, "userBean.dat"));
        }

    }

    public final void setPackages(List packages) {
        this.packages = packages;
        if (packages != null) {
            FileStore.writeObject(packages, AppConfig.loadFile(this, "packages.dat"));
        }

    }


    public final List getInternetPackages() {
        if (internetPackages == null) {
            internetPackages = (List) FileStore.readObject(AppConfig.loadFile(this, "intenetPackages.dat"));
        }
        return internetPackages;
    }


    public final List getItems() {
        return items;
    }

    public final UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = (UserInfo) FileStore.readObject(AppConfig.loadFile(this, "userBean.dat"));
        }
        return userInfo;
    }

    public final BeginAdapter getBeginAdapter() {
        return beginAdapter;
    }

    public final LoginBean getLoginBean() {
        if (loginBean == null) {
            loginBean = (LoginBean) FileStore.readObject(AppConfig.loadFile(this, "loginBean.dat"));
        }
        return loginBean;
    }

    public final String getBannerImageUrls() {
        if (bannerImageUrls == null) {
            bannerImageUrls = (String) FileStore.readObject(AppConfig.loadFile(this, "bannerImageUrls.dat"));
        }
        return bannerImageUrls;
    }

    public final List getPackages() {
        if (packages == null) {
            packages = (List) FileStore.readObject(AppConfig.loadFile(this, "packages.dat"));
        }
        return packages;
    }

}
