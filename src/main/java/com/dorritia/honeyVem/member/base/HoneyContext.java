/*
 * Keeps the member's session and settings in local key-value storage through SpUtils, all under
 * the store name honeyMember, behind one lazily created shared instance. Setters write raw strings
 * or a boolean as given. Getters read them back, and the bean getters parse stored JSON with
 * fastjson, falling back to empty objects or lists when nothing is stored. The token and member id
 * both come from the stored login result, so they change only after setLoginResultInfo writes a
 * new one.
 */
package com.dorritia.honeyVem.member.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.goods.SpecSymbolConfigBean;
import com.dorritia.honeyVem.member.home.bean.LevelBean;
import com.dorritia.honeyVem.member.home.bean.MachineBean;
import com.dorritia.honeyVem.member.login.bean.LoginResultBean;
import com.smile.sdk.BaseApplication;
import com.smile.sdk.SPUCommont;
import com.smile.sdk.utils.AppUtils;
import com.smile.sdk.utils.SpUtils;
import com.smile.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HoneyContext extends SPUCommont {

    /**
     * Renaming any key would make previously saved values unreadable. The location record uses
     * "loginResult_sn", not a key of its own name.
     */
    private static final String SP_KEY_LOGIN_RESULT = "loginResult";
    private static final String SP_KEY_LOCATION = "loginResult_sn";
    private static final String SP_KEY_GUIDE = "guide";
    private static final String SP_KEY_PROTOCOL = "protocol";
    private static final String SP_KEY_AVATAR = "avatarUrl";

    private static final String SP_KEY_SN = "sn";
    private static final String SP_KEY_PHONE = "phone";
    private static final String SP_KEY_SEETING = "setting";
    private static final String SP_KEY_SPEC_SYMBOL_CONFIG = "SpecSymbolConfig";
    private static final String SP_KEY_LEVEL = "level";


    private static HoneyContext instance;

    /**
     * Created on first call without locking; every caller then shares the same object, which keeps
     * no fields of its own beyond what storage returns.
     */
    public static HoneyContext getInstance() {
        if (instance == null) {
            instance = new HoneyContext();
        }
        return instance;
    }

    /**
     * 获取登录成功返回的token
     *
     * @return token
     */
    public String getToken() {
        // Returns an empty string both when nobody is logged in and when the stored login result
        // has no token.
        LoginResultBean bean = getLoginResultInfo();
        if (bean.getToken() == null) {
            return "";
        } else {
            return bean.getToken();
        }
    }

    /**
     * 获取登录成功返回的memberId
     *
     * @return
     */
    public String getMemberId() {
        LoginResultBean bean = getLoginResultInfo();
        if (bean.getId() == null) {
            return "";
        } else {
            return bean.getId();
        }
    }

    /**
     * 设置用户信息
     *
     * @param loginResult 登录用户信息
     */
    public void setLoginResultInfo(String loginResult) {
        SpUtils.put(BaseApplication.context,"honeyMember",SP_KEY_LOGIN_RESULT,loginResult);
    }

    /**
     * 查询用户信息
     *
     * @return LoginResultBean
     */
    public LoginResultBean getLoginResultInfo() {
        // Appending an empty string converts the untyped value SpUtils returns into a String.
        String saveBean = SpUtils.get(BaseApplication.context,"honeyMember",SP_KEY_LOGIN_RESULT,"")+"";
        if (StringUtils.checkNull(saveBean))
            return new LoginResultBean();
        return JSON.parseObject(saveBean, LoginResultBean.class);
    }

    public void setGuideShowVersion(String version){
        SpUtils.put(BaseApplication.context,"honeyMember",SP_KEY_GUIDE,version);
    }

    /***
     * 查询是否应该显示引导页
     * @return
     */
    public boolean getGuideShowStatus(){
        String saveVersion = SpUtils.get(BaseApplication.context,"honeyMember",SP_KEY_GUIDE,"")+"";
        // Returns true when no version was saved or the saved one differs from the current version
        // name; for example, saved "1.0" with the app at "1.1" shows the guide again.
        if (StringUtils.isEmpty(saveVersion)||!(AppUtils.getVersionName(BaseApplication.context).equals(saveVersion))){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 协议地址
     * @param protocol
     */
    public void saveProtocolUrl(String protocol){
        SpUtils.put(BaseApplication.context,"honeyMember",SP_KEY_PROTOCOL,protocol);
    };

    /**
     * 协议地址
     * @return
     */
    public String getProtocolUrl(){
        return SpUtils.get(BaseApplication.context,"honeyMember",SP_KEY_PROTOCOL,"")+"";
    }

    /**
     * 头像
     */
    public void saveAvatarUrl(String avatar){
        SpUtils.put(BaseApplication.context,"honeyMember",SP_KEY_AVATAR,avatar);
    }

    /**
     * 头像
     * @return
     */
    public String getAvatarUrl(){
        return SpUtils.get(BaseApplication.context,"honeyMember",SP_KEY_AVATAR,"")+"";
    }


    /**
     * 设备号
     */
    public void saveSN(String sn){
        SpUtils.put(BaseApplication.context,"honeyMember",SP_KEY_SN,sn);
    }

    /**
     * 设备号
     * @return
     */
    public String getSN(){
        return SpUtils.get(BaseApplication.context,"honeyMember",SP_KEY_SN,"")+"";
    }


    /**
     * 手机号
     */
    public void savePhone(String phone){
        SpUtils.put(BaseApplication.context,"honeyMember",SP_KEY_PHONE,phone);
    }

    /**
     * 手机号
     * @return
     */
    public String getPhone(){
        return SpUtils.get(BaseApplication.context,"honeyMember",SP_KEY_PHONE,"")+"";
    }

    /**
     * 设置状态（true设置，false未设置）
     */
    public void saveSetting(boolean setting){
        SpUtils.put(BaseApplication.context,"honeyMember",SP_KEY_SEETING,setting);
    }

    /**
     * 设置状态（true设置，false未设置）
     * @return
     */
    public boolean getSetting(){
        // Defaults to false when nothing was saved; the cast expects the stored value to be a
        // boolean, as saveSetting writes it.
        return  (boolean) SpUtils.get(BaseApplication.context,"honeyMember",SP_KEY_SEETING,false);
    }

    /**
     * 保存特殊符号配置
     */
    public void saveSpecSymbolConfig(String specSymbol){
        SpUtils.put(BaseApplication.context,"honeyMember",SP_KEY_SPEC_SYMBOL_CONFIG,specSymbol);
    }

    /**
     * 获取特殊符号配置
     * @return
     */
    public SpecSymbolConfigBean getSpecSymbolConfig(){
        String specSymbol = (String)SpUtils.get(BaseApplication.context,"honeyMember",SP_KEY_SPEC_SYMBOL_CONFIG,"");
        // Empty or missing text yields a default SpecSymbolConfigBean rather than null.
        if (TextUtils.isEmpty(specSymbol))return new SpecSymbolConfigBean();
        return JSON.parseObject(specSymbol, SpecSymbolConfigBean.class);
    }

    /**
     * 清除用户信息
     */
    public void removeallsp() {
        // Only the login result and phone are cleared; avatar, SN, protocol, guide, setting,
        // symbol config, level and location stay stored.
        setLoginResultInfo("");
        savePhone("");
    }


    /**
     * 保存会员级别信息
     */
    public void  saveLevel(String level){
        SpUtils.put(BaseApplication.context,"honeyMember",SP_KEY_LEVEL,level);
    }

    /**
     * 获取会员级别信息
     *
     * @return List<LevelBean>
     */
    public List<LevelBean> getLevel() {
        String saveBean = SpUtils.get(BaseApplication.context,"honeyMember",SP_KEY_LEVEL,"")+"";
        if (TextUtils.isEmpty(saveBean)) {
            return new ArrayList<>();
        } else {
            List<LevelBean> levelBeans;
            try {
                // A parse failure gives an empty list instead of an exception.
                levelBeans = JSON.parseArray(saveBean, LevelBean.class);
            } catch (Exception e) {
                levelBeans = new ArrayList<>();
            }
            return levelBeans;
        }
    }

    /**
     * 获取locationSN
     * @return
     */
    public MachineBean getLoactionSn() {
        String loactionSn =  SpUtils.get(BaseApplication.context,"honeyMember",SP_KEY_LOCATION,"")+"";
        if (StringUtils.checkNull(loactionSn))
            return new MachineBean();

        try {
            // First treats the stored text as a page object with a records array and returns its
            // first machine.
            JSONObject object = new JSONObject(loactionSn);
            // getString throws when records is absent, which skips to the catch and then to the
            // whole-text parse below.
            String data = object.getString("records");
            if(!TextUtils.isEmpty(data)){
                List<MachineBean> list1 = JSON.parseArray(data,MachineBean.class);
                if (list1 != null && !list1.isEmpty()) {
                    return list1.get(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when records is missing, empty or parses to no items; for example, stored text
        // of a single machine object is parsed directly as that machine.
        return JSON.parseObject(loactionSn,MachineBean.class);
    }

    /**
     * 保存 locationSN
     * @param loginResult
     */
    public void saveLoactionSn(String loginResult) {
        SpUtils.put(BaseApplication.context,"honeyMember",SP_KEY_LOCATION,loginResult);
    }
}
