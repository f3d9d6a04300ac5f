/*
 * Holds the logged-in manager's profile as a server response, a Parcelable and a Cloneable, and
 * copies parts of it into SharedPreferences. The getters for brenchId, userId, token and
 * organizationId choose their source on each call. They read the managerUserPy or managerUserSs
 * preference file when UserService reports that environment, and the in-memory field otherwise.
 * setManagerPy and setManagerSS fill those two files from other ManagerUser objects, and
 * setXhUserRole stores this object's roles. These must run before the getters or
 * getUserRoleCode(false) can see that data. Name and employee number are written to their own
 * preference files and read back from there when the field is empty.
 */
package com.quanodex.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quavono.xiaoapp.baseservices.userCenter.UserService;
import com.quanodex.xinghuo.manager.ManagerApplication;

import java.util.ArrayList;
import java.util.List;

import calsadex.app.base.entity.base.EduCommResponse;
import calsadex.app.utils.StringUtils;

public class ManagerUser extends EduCommResponse implements
        Parcelable, Cloneable {

    private String userId = "123";

    private String name;

    private int sex = 0;

    private String account;

    private String organizationName;
    private String organizationId;

    private String roleName;

    private String allRoleName;

    private String allOrganizationName;

    private String organizationType;

    /**
     * Starts as empty rather than null, but the Parcel constructor overwrites it with whatever was
     * written, which may be null.
     */
    private String token = "";
    private String brenchId;
    /**
     * 用户拥有的所有角色
     */
    private String[] userRoleCode;

    private String contact;

    private String mobileUserId;

    private String emailAccount;

    private String emailPwd;

    private String ccpAccount;

    private String ccpPwd;

    private String ccpStatus = "";

    /**
     * 部门名称
     */
    private String deptName;
    /**
     * 职位名称
     */
    private String jobName;

    private String isConsultor;

    /**
     * Gson maps the JSON key employeeNo onto this field, so the wire name differs from the Java
     * name.
     */
    @SerializedName("employeeNo")
    private String employeeNum;
    /**
     * 返回物理资源地址，oss
     */
    private String ossAccessUrl = "";

    private String mobileType;

    private String platFormUserId;

    private String platFormChannelId;

    private boolean openScan = false;

    private String userIdpy = "123";

    private String tokenpy = "";

    private String tokenSS = "";

    public ManagerUser() {
    }

    /**
     * Returns the brenchId key from the active environment's preference file, defaulting to empty
     * string. Only the default environment returns the field set by setBrenchId, so in the other
     * two environments that setter has no visible effect on this getter.
     */
    public String getBrenchId() {
        if(UserService.getIns().isPeiYouUrl()){//是否是培优环境
           return ManagerApplication.getInstance().getSharedPreferences("managerUserPy", Context.MODE_PRIVATE).getString("brenchId", "");
        }else if (UserService.getIns().isSSUrl()) { //是否是SS环境

            return ManagerApplication.getInstance().getSharedPreferences("managerUserSs", Context.MODE_PRIVATE).getString("brenchId", "");
        }else{
            return brenchId;
        }
    }

    public void setBrenchId(String brenchId) {
        this.brenchId = brenchId;
    }

    /**
     * True only when isConsultor is exactly "1". The blank check runs first, so a null value
     * returns false instead of reaching equals.
     */
    public boolean isShowConsultorTips() {
        if (StringUtils.isBlank(isConsultor)) {
            return false;
        }
        return isConsultor.equals("1");
    }

    public String getIsConsultor() {
        return isConsultor;
    }

    public void setIsConsultor(String isConsultor) {
        this.isConsultor = isConsultor;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    /**
     * Falls back to the employeeNum preference file whenever the field is null or empty, for
     * example on an object rebuilt from a Parcel, which does not carry this field. The fallback
     * default is empty string.
     */
    public String getEmployeeNum() {
        if (!TextUtils.isEmpty(employeeNum))
            return employeeNum;
        SharedPreferences preferences = ManagerApplication.getInstance().getSharedPreferences("employeeNum", Context.MODE_PRIVATE);
        return preferences.getString("employeeNum", "");
    }

    /**
     * Writes the value both to the field and, through setEmployeeNumLocal, to preferences, so a
     * later instance without the field still reads it back.
     */
    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
        setEmployeeNumLocal(employeeNum);
    }

    private void setEmployeeNumLocal(String employeeNum) {
        SharedPreferences preferences = ManagerApplication.getInstance().getSharedPreferences("employeeNum", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, so the value is stored by the time
        // the setter returns.
        preferences.edit().putString("employeeNum", employeeNum).commit();
    }

    public boolean isOpenScan() {
        return true;
    }

    public void setOpenScan(boolean openScan) {
        this.openScan = openScan;
    }

    public String getOssAccessUrl() {
        return ossAccessUrl;
    }

    public void setOssAccessUrl(String ossAccessUrl) {
        this.ossAccessUrl = ossAccessUrl;
    }

    public String getAllOrganizationName() {
        return allOrganizationName;
    }

    public void setAllOrganizationName(String allOrganizationName) {
        this.allOrganizationName = allOrganizationName;
    }

    public String getAllRoleName() {
        return allRoleName;
    }

    public void setAllRoleName(String allRoleName) {
        this.allRoleName = allRoleName;
    }

    /**
     * Uses the same environment switch as getBrenchId: the userId key of managerUserPy or
     * managerUserSs when that environment is active, and the field otherwise. The Py check comes
     * first, so if both flags were true the Py value would win.
     */
    public String getUserId() {
        if(UserService.getIns().isPeiYouUrl()){//是否是培优环境
            return ManagerApplication.getInstance().getSharedPreferences("managerUserPy", Context.MODE_PRIVATE).getString("userId", "");
        }else if (UserService.getIns().isSSUrl()) {//是否是SS环境

            return ManagerApplication.getInstance().getSharedPreferences("managerUserSs", Context.MODE_PRIVATE).getString("userId", "");
        }else {
            return userId;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the field when it is non-empty, otherwise the value last saved by setName, or empty
     * string if none was saved.
     */
    public String getName() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        SharedPreferences preferences = ManagerApplication.getInstance().getSharedPreferences("userName", Context.MODE_PRIVATE);
        return preferences.getString("userName", "");
    }

    public void setName(String name) {
        this.name = name;
        setNameLocal(name);
    }

    private void setNameLocal(String name) {
        SharedPreferences preferences = ManagerApplication.getInstance().getSharedPreferences("userName", Context.MODE_PRIVATE);
        preferences.edit().putString("userName", name).commit();
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * The token follows the same three-way switch. Outside the two environments it is the field,
     * which starts as empty string.
     */
    public String getToken() {
        if(UserService.getIns().isPeiYouUrl()){//是否是培优环境
            return ManagerApplication.getInstance().getSharedPreferences("managerUserPy", Context.MODE_PRIVATE).getString("token", "");
        }else if (UserService.getIns().isSSUrl()) {//是否是SS环境

            return ManagerApplication.getInstance().getSharedPreferences("managerUserSs", Context.MODE_PRIVATE).getString("token", "");
        }else {
            return token;
        }

    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMobileUserId() {
        return mobileUserId;
    }

    public void setMobileUserId(String mobileUserId) {
        this.mobileUserId = mobileUserId;
    }

    /**
     * organizationId uses the same switch, so setOrganizationId only affects the result in the
     * default environment.
     */
    public String getOrganizationId() {
        if(UserService.getIns().isPeiYouUrl()){//是否是培优环境
            return ManagerApplication.getInstance().getSharedPreferences("managerUserPy", Context.MODE_PRIVATE).getString("organizationId", "");
        }else if (UserService.getIns().isSSUrl()) {//是否是SS环境

            return ManagerApplication.getInstance().getSharedPreferences("managerUserSs", Context.MODE_PRIVATE).getString("organizationId", "");
        }else {
            return organizationId;
        }

    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }


    public void setUserRoleCode(String[] userRoleCode) {
        this.userRoleCode = userRoleCode;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getEmailAccount() {
        return emailAccount;
    }

    public void setEmailAccount(String emailAccount) {
        this.emailAccount = emailAccount;
    }

    public String getEmailPwd() {
        return emailPwd;
    }

    public void setEmailPwd(String emailPwd) {
        this.emailPwd = emailPwd;
    }

    public String getCcpAccount() {
        return ccpAccount;
    }

    public void setCcpAccount(String ccpAccount) {
        this.ccpAccount = ccpAccount;
    }

    public String getCcpPwd() {
        return ccpPwd;
    }

    public void setCcpPwd(String ccpPwd) {
        this.ccpPwd = ccpPwd;
    }

    public String getCcpStatus() {
        return ccpStatus;
    }

    public void setCcpStatus(String ccpStatus) {
        this.ccpStatus = ccpStatus;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getPlatFormUserId() {
        return platFormUserId;
    }

    public void setPlatFormUserId(String platFormUserId) {
        this.platFormUserId = platFormUserId;
    }

    public String getPlatFormChannelId() {
        return platFormChannelId;
    }

    public void setPlatFormChannelId(String platFormChannelId) {
        this.platFormChannelId = platFormChannelId;
    }

    /**
     * Widened to public so code outside the class hierarchy can call it. The Cloneable marker is
     * what lets the inherited clone succeed instead of throwing.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Required by Parcelable: createFromParcel delegates to the Parcel constructor, and newArray
     * allocates an array of null slots of the given size.
     */
    public static final Creator<ManagerUser> CREATOR = new Creator<ManagerUser>() {
        public ManagerUser createFromParcel(Parcel source) {
            return new ManagerUser(source);
        }

        public ManagerUser[] newArray(int size) {
            return new ManagerUser[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. Inserting, removing or
     * reordering a field in one method without the other shifts every later read. Fields absent
     * from both lists, such as brenchId, isConsultor, employeeNum and menuList, keep their initial
     * values.
     */
    protected ManagerUser(Parcel in) {
        this.userId = in.readString();
        this.name = in.readString();
        this.sex = in.readInt();
        this.account = in.readString();
        this.organizationName = in.readString();
        this.organizationId = in.readString();
        this.roleName = in.readString();
        this.token = in.readString();
        this.contact = in.readString();
        this.deptName = in.readString();
        this.jobName = in.readString();
        this.mobileUserId = in.readString();
        // Must stay paired with writeStringArray at the same position in writeToParcel.
        this.userRoleCode = in.createStringArray();
        this.allRoleName = in.readString();
        this.emailAccount = in.readString();
        this.emailPwd = in.readString();
        this.ccpAccount = in.readString();
        this.ccpPwd = in.readString();
        this.ccpStatus = in.readString();
        this.allOrganizationName = in.readString();
        this.organizationType = in.readString();
        this.ossAccessUrl = in.readString();
    }

    /**
     * Zero because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.name);
        dest.writeInt(this.sex);
        dest.writeString(this.account);
        dest.writeString(this.organizationName);
        dest.writeString(this.organizationId);
        dest.writeString(this.roleName);
        dest.writeString(this.token);
        dest.writeString(this.contact);
        dest.writeString(this.deptName);
        dest.writeString(this.jobName);
        dest.writeString(this.mobileUserId);
        dest.writeStringArray(this.userRoleCode);
        dest.writeString(this.allRoleName);
        dest.writeString(this.emailAccount);
        dest.writeString(this.emailPwd);
        dest.writeString(this.ccpAccount);
        dest.writeString(this.ccpPwd);
        dest.writeString(this.ccpStatus);
        dest.writeString(this.allOrganizationName);
        dest.writeString(this.organizationType);
        dest.writeString(this.ossAccessUrl);
    }

    /**
     * ownRolesOnly 为 true 时返回当前对象的角色，
     * 否则合并本地保存的 XhUserRoleCode、培优和 SS 角色，并去掉 "null" 项
     */
    public String[] getUserRoleCode(boolean ownRolesOnly) {
        // The ownRolesOnly path never returns null: a missing array becomes an empty one.
        if(ownRolesOnly){
            return userRoleCode==null?new String[0]:userRoleCode;
        }
        // Merges three stored sources in a fixed order: the XhUserRoleCode file, then
        // managerUserPy, then managerUserSs. The object's own userRoleCode field is not consulted,
        // and duplicates across sources are kept.
        List<String> resuRet = new ArrayList<>();
        // Each call to getXhUserRoleCode re-reads and re-splits the preference string. split drops
        // trailing empty strings, so a stored "A#B#" yields ["A","B"].
        for (int i=0;i<getXhUserRoleCode().length;i++){
            resuRet.add(getXhUserRoleCode()[i]);
        }
        // The Py and SS role lists are merged whatever environment is active.
        if (getUserRoleCodePy()!=null&&getUserRoleCodePy().length>0) {
            for (int i=0;i<getUserRoleCodePy().length;i++){
                resuRet.add(getUserRoleCodePy()[i]);
            }
        }
        if (getUserRoleCodeSs()!=null&&getUserRoleCodeSs().length>0) {
            for (int i=0;i<getUserRoleCodeSs().length;i++){
                resuRet.add(getUserRoleCodeSs()[i]);
            }
        }
        if(resuRet != null && resuRet.size() > 0) {
            // Removes literal "null" strings in place. i-- re-checks the index that the next
            // element shifted into, so ["A","null","null","B"] becomes ["A","B"] instead of
            // skipping the second "null".
            for(int i = 0; i < resuRet.size(); i++) {
                if(resuRet.get(i).equals("null")) {
                    resuRet.remove(i);
                    i--;
                }
            }
        }

        // Copies the list into an array of exactly its size, so this path may return an empty
        // array but not null.
        String[] ss = new String[resuRet.size()];
        resuRet.toArray(ss);
        return ss;
    }

    /**
     * Saves this object's role codes to the XhUserRoleCode file as one string with each code
     * followed by '#', e.g. ["A","B"] becomes "A#B#". When userRoleCode is null or empty, nothing
     * is written or committed, so any previously stored value stays in place.
     */
    public void setXhUserRole(){
        SharedPreferences preferences = ManagerApplication.getInstance().getSharedPreferences("XhUserRoleCode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        if (userRoleCode != null && userRoleCode.length > 0) {
            String myJoinedString = "";
            for (String r:userRoleCode){
                myJoinedString+=r;
                myJoinedString+="#";
            }
            editor.putString("userRoleCode", myJoinedString);
            editor.commit();
        }
    }

    /**
     * Splits the string saved by setXhUserRole on '#'. A code containing '#' would therefore come
     * back as two codes.
     */
    public String[] getXhUserRoleCode(){
        SharedPreferences preferences = ManagerApplication.getInstance().getSharedPreferences("XhUserRoleCode", Context.MODE_PRIVATE);
        String tempStr = preferences.getString("userRoleCode", "");
        if (tempStr == null) {
            return new String[0];
        } else {
            return tempStr.split("#");
        }
    }

    /**
     * Copies the other user's userId, token, brenchId and organizationId into managerUserSs, the
     * file the matching getters read while the SS environment is active. Values are taken through
     * the argument's getters, so they pass through the same environment switch rather than being
     * read from its fields directly. Role codes are saved '#'-joined only when the argument has
     * any. Otherwise the earlier stored roles remain, though the other keys are still committed.
     */
    public void setManagerSS(ManagerUser managerUserSS){
        tempUserRoleCodeSs = managerUserSS.getUserRoleCode(true);
        SharedPreferences preferences = ManagerApplication.getInstance().getSharedPreferences("managerUserSs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userId", managerUserSS.getUserId());
        editor.putString("token", managerUserSS.getToken());
        editor.putString("brenchId", managerUserSS.getBrenchId());
        editor.putString("organizationId", managerUserSS.getOrganizationId());
        if (tempUserRoleCodeSs != null && tempUserRoleCodeSs.length > 0) {
            String myJoinedString = "";
            for (String r:tempUserRoleCodeSs){
                myJoinedString+=r;
                myJoinedString+="#";
            }
            editor.putString("userRoleCode", myJoinedString);
        }
        editor.commit();
    }

    private String[] tempUserRoleCodePy;

    /**
     * Same steps as setManagerSS, but writing managerUserPy, the file read while the isPeiYouUrl
     * environment is active.
     */
    public void setManagerPy(ManagerUser managerUserPy){
        tempUserRoleCodePy = managerUserPy.getUserRoleCode(true);
        SharedPreferences preferences = ManagerApplication.getInstance().getSharedPreferences("managerUserPy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userId", managerUserPy.getUserId());
        editor.putString("token", managerUserPy.getToken());
        editor.putString("brenchId", managerUserPy.getBrenchId());
        editor.putString("organizationId", managerUserPy.getOrganizationId());
        if (tempUserRoleCodePy != null && tempUserRoleCodePy.length > 0) {
            String myJoinedString = "";
            for (String r:tempUserRoleCodePy){
                myJoinedString+=r;
                myJoinedString+="#";
            }
            editor.putString("userRoleCode", myJoinedString);
        }
        editor.commit();
    }

    private String[] tempUserRoleCodeSs;


    /**
     * Reads the roles saved by setManagerPy, split on '#', regardless of the active environment.
     */
    public String[] getUserRoleCodePy(){
        SharedPreferences preferences = ManagerApplication.getInstance().getSharedPreferences("managerUserPy", Context.MODE_PRIVATE);
        String tempStr = preferences.getString("userRoleCode", "");
        if (tempStr == null) {
            return new String[0];
        } else {
            return tempStr.split("#");
        }
    }

    /**
     * Reads the roles saved by setManagerSS, split on '#', regardless of the active environment.
     */
    public String[] getUserRoleCodeSs(){
        SharedPreferences preferences = ManagerApplication.getInstance().getSharedPreferences("managerUserSs", Context.MODE_PRIVATE);
        String tempStr = preferences.getString("userRoleCode", "");
        if (tempStr == null) {
            return new String[0];
        } else {
            return tempStr.split("#");
        }
    }

    /**
     * The user's server menu (old home). Not written to the parcel; empty until a login fills it.
     */
    private ArrayList<MenuItemEntity> menuList = new ArrayList<MenuItemEntity>();

    /**
     * Recreates an empty list if setMenuList(null) cleared it, so callers always get a non-null
     * list. The returned list is the field itself, so changes to it change this object's menu.
     */
    public ArrayList<MenuItemEntity> getMenuList() {
        return menuList == null ? (menuList = new ArrayList<MenuItemEntity>()) : menuList;
    }

    public void setMenuList(ArrayList<MenuItemEntity> menuList) {
        this.menuList = menuList;
    }
}
