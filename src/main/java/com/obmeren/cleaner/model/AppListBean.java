/*
 * Holds one app's data: icon, display and installer names, version, install time, installer and
 * package names, and a system flag. Each field is read and written through a plain getter and
 * setter with no checks.
 */
package com.obmeren.cleaner.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppListBean implements Serializable {
    /**
     * Icon and names are stored as the references given; the setters make no copy.
     */
    Drawable icon;
    CharSequence appName;
    String versionName;
    long installTime;
    String installPkg;
    String pkgName;
    /**
     * The getter is isSystem and the setter is setSystem, following the bean naming for booleans.
     */
    boolean isSystem;
    CharSequence installName;

    public CharSequence getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public CharSequence getInstallName() {
        return installName;
    }

    public String getInstallPkg() {
        return installPkg;
    }

    public long getInstallTime() {
        return installTime;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isSystem() {
        return isSystem;
    }

    public void setAppName(CharSequence appName) {
        this.appName = appName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setInstallName(CharSequence installName) {
        this.installName = installName;
    }

    public void setInstallPkg(String installPkg) {
        this.installPkg = installPkg;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setSystem(boolean system) {
        isSystem = system;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }


}
