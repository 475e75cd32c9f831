/*
 * Process-wide singleton that stores app state in two private SharedPreferences files:
 * "default_preferences" for the user and session (id, profile, VIP, coins, search keywords, config
 * flags) and "default_preferences_api" for API strings (domains, ad URL, token values).
 * getInstance creates the object lazily under double-checked locking and calls init once, so every
 * accessor relies on App.getContext() being usable by then. Each setter writes through a
 * long-lived Editor and commits synchronously. Each getter supplies its own default when the key
 * is absent.
 */
package com.ixriren.appexam.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixriren.appexam.app.App;

public class AppInfoSPManager {

    private volatile static AppInfoSPManager instance;
    private SharedPreferences mSP;
    /**
     * One Editor per file is created in init and reused by every setter. Each setter calls commit
     * right after its put, so the value is on disk when the setter returns.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mApiSP;
    private SharedPreferences.Editor mApiEditor;

    private AppInfoSPManager() {
    }

    /**
     * The unsynchronized first null check keeps later calls lock-free. The second check inside the
     * lock stops two racing threads from each building an instance.
     */
    public static AppInfoSPManager getInstance() {
        if (AppInfoSPManager.instance == null) {
            synchronized (AppInfoSPManager.class) {
                if (AppInfoSPManager.instance == null) {
                    AppInfoSPManager.instance = new AppInfoSPManager();
                    // mSP, mApiSP and both editors are null until init runs, so any accessor
                    // called on an uninitialized instance would throw NullPointerException.
                    instance.init();
                }
            }
        }
        return instance;
    }

    /**
     * Only the user/session file is wiped. Domains, tokens and the ad URL in the API file survive.
     * Because the user id is cleared, isLogined returns false afterwards.
     */
    public void clearAll() {
        mEditor.clear();
        mEditor.commit();
    }

    public void init() {
        mSP = App.getContext().getSharedPreferences("default_preferences", Context.MODE_PRIVATE);
        mApiSP = App.getContext().getSharedPreferences("default_preferences_api", Context.MODE_PRIVATE);
        mEditor = mSP.edit();
        mApiEditor = mApiSP.edit();
    }

    /**
     * Login state is inferred only from a non-empty stored user id. A missing key, or
     * setUserId(""), both read as logged out.
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(mSP.getString("userid", ""));
    }

    public void setViewingTimes(String viewingTimes) {
        mEditor.putString("viewingTimes", viewingTimes).commit();
    }
    public void setPlayPosition(String  position){
        mEditor.putString("playPosition", position).commit();

    }
    public String getPlayPosition(){
        // Returns "0" when no position has been saved. Callers parsing it as a number get 0 rather
        // than an empty string.
        return mSP.getString("playPosition","0");
    }

    public String getViewingTimes() {
        return mSP.getString("viewingTimes", "");
    }

    public String getUsername() {
        return mSP.getString("username", "");
    }

    public void setUsername(String name) {
        mEditor.putString("username", name).commit();
    }

    public String getInviteCode() {
        return mSP.getString("inviteCode", "");
    }

    public void setInviteCode(String inviteCode) {
        mEditor.putString("inviteCode", inviteCode).commit();
    }

    public void setUserId(String usrId) {
        mEditor.putString("userid", usrId).commit();
    }

    public String getUserId() {
        return mSP.getString("userid", "");
    }

    public long getCoin() {
        return mSP.getLong("coin", 0);
    }

    public void setCoin(long coin) {
        mEditor.putLong("coin", coin).commit();
    }


    public String getUserAvator() {
        // Unlike username or invite code, this getter returns null when unset. The same holds for
        // phone, token, introduction, VIP start/end and both keyword lists, so callers must
        // null-check these.
        return mSP.getString("userAvator", null);
    }

    public void setUserAvator(String avator) {
        mEditor.putString("userAvator", avator).commit();
    }


    public float getUserBalance() {
        return mSP.getFloat("balance", 0F);
    }

    public void setUserBalance(float balance) {
        mEditor.putFloat("balance", balance).commit();
    }

    public String getUserPhone() {
        return mSP.getString("phone", null);
    }

    public void setUserPhone(String phone) {
        mEditor.putString("phone", phone).commit();
    }

    public String getUsertoken() {
        return mSP.getString("token", null);
    }

    public void setUsertoken(String token) {
        mEditor.putString("token", token).commit();
    }

    public String getUserIntroduction() {
        return mSP.getString("introduction", null);
    }

    public void setUserIntroduction(String introduction) {
        mEditor.putString("introduction", introduction).commit();
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        mEditor.putBoolean("first_launch", isFirstLaunch).commit();
    }

    public void setDiscountName(String discountName) {
        mEditor.putString("discount_name", discountName).commit();
    }

    public String getDiscountName() {
        return mSP.getString("discount_name", "");
    }


    public boolean getFirstLaunch() {
        // Defaults to true, so the app reports a first launch until setFirstLaunch(false) has been
        // committed.
        return mSP.getBoolean("first_launch", true);
    }

    public boolean getUserVip() {
        return mSP.getBoolean("vip", false);
    }

    public void setUserVip(boolean isVip) {
        mEditor.putBoolean("vip", isVip).commit();
    }

    public String getUserVipStart() {
        return mSP.getString("vipStart", null);
    }

    public void setUserVipStart(String vipStart) {
        mEditor.putString("vipStart", vipStart).commit();
    }

    public String getUserVipEnd() {
        return mSP.getString("vipEnd", null);
    }

    public void setUserVipEnd(String vipEnd) {
        mEditor.putString("vipEnd", vipEnd).commit();
    }


    public String getSearchKeywords() {
        return mSP.getString("keywords", null);
    }

    public String getSearchNovelKeywords() {
        return mSP.getString("novel_keywords", null);
    }

    public void setGetNGToken(String token) {
        // The token-related keys live in the API file, so clearAll does not remove them.
        mApiEditor.putString("getngtoken", token).commit();
    }

    public String getGetNGToken() {
        // This getter, the other two token getters, getApiDomain and getApiPlay all fall back to
        // the same fixed default string when nothing is stored.
        return mApiSP.getString("getngtoken", "https://h5.server.example/h5/");
    }


    public void setNGToken(String token) {
        mApiEditor.putString("ngtoken", token).commit();
    }

    public String getNGToken() {
        return mApiSP.getString("ngtoken", "https://h5.server.example/h5/");
    }


    public void setNGTokenId(String tokenId) {
        mApiEditor.putString("ngtokenid", tokenId).commit();
    }

    public String getNGTokenId() {
        return mApiSP.getString("ngtokenid", "https://h5.server.example/h5/");
    }


    public void setSearchKeywords(String keywords) {
        mEditor.putString("keywords", keywords).commit();
    }


    public void setSearchNovelKeywords(String keywords) {
        mEditor.putString("novel_keywords", keywords).commit();
    }

    public String getApiDomain() {
        return mApiSP.getString("apidomain", "https://h5.server.example/h5/");
    }

    public void setApiDomain(String domain) {
        mApiEditor.putString("apidomain", domain).commit();
    }

    public String getApiPlay() {
        return mApiSP.getString("apiplay", "https://h5.server.example/h5/");
    }

    public void setApiPlay(String playdomain) {
        mApiEditor.putString("apiplay", playdomain).commit();
    }

    public String getAdUrl() {
        return mApiSP.getString("adUrl", "");
    }

    public void setAdUrl(String adurl) {
        mApiEditor.putString("adUrl", adurl).commit();
    }

    /**
     * Stores "" instead of removing the key. getAdUrl returns "" either way, so callers cannot
     * tell a cleared value from one never set.
     */
    public void clearAdUrl() {
        mApiEditor.putString("adUrl", "").commit();
    }

    public void setIsSignIn(boolean isSignIn) {
        mEditor.putBoolean("isSignIn", isSignIn).commit();
    }

    /**
     * The primitive from getBoolean is autoboxed, so this never returns null despite the Boolean
     * return type. The same applies to getisQuick.
     */
    public Boolean getisSignIn() {
        return mSP.getBoolean("isSignIn", false);
    }

    public void setMyConfig(String appConfig) {
        mEditor.putString("appConfig", appConfig).commit();
    }

    public String getMyConfig() {
        return mSP.getString("appConfig", "");
    }

    public void setIsQuick(boolean isQuick) {
        mEditor.putBoolean("quick", isQuick).commit();
    }

    public Boolean getisQuick() {
        return mSP.getBoolean("quick", false);
    }


}
