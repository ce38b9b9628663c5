/*
 * Holds the fields of an update description read from an <update> XML document and decides whether
 * the installed app should update. Parsing decodes bytes as GB2312 and reads each child element
 * into a field. buildVal turns the build text into an integer, which hasUpdateApk and needUpdate
 * compare with the installed version code, optionally also matching an identity.
 */
package com.telvebex.core.update;

import android.content.Context;

import com.telvebex.core.util.AppUtil;
import com.telvebex.core.util.StringUtil;
import com.telvebex.core.util.XmlReader;

import java.io.UnsupportedEncodingException;

public class UpdateInfo {

    // 版本显示的名称
    private String version;
    // 内部版本号
    private String build;
    private String name;
    private String msg;
    private String url;
    private String identity;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Parse {@link UpdateInfo} from byte array
     */
    public static UpdateInfo parseUpdateInfo(byte[] bodyData) {
        UpdateInfo updateInfo = null;

        try {
            updateInfo = parseUpdateInfo(new String(bodyData, "GB2312"));
        } catch (UnsupportedEncodingException e) {
            // If the charset is unsupported, an empty object is returned. Its build is null, so
            // buildVal gives -1 and no update is reported for any installed version code of 0 or
            // above.
            updateInfo = new UpdateInfo();
        }

        return updateInfo;
    }

    /**
     * Parse {@link UpdateInfo} from xml string
     */
    public static UpdateInfo parseUpdateInfo(String body) {
        UpdateInfo updateInfo = new UpdateInfo();

        XmlReader reader = new XmlReader();
        reader.init(body, "gb2312");

        updateInfo.setVersion(reader.getElementText("/update/version"));
        updateInfo.setBuild(reader.getElementText("/update/build"));
        updateInfo.setName(reader.getElementText("/update/name"));
        updateInfo.setMsg(reader.getElementText("/update/msg"));
        updateInfo.setIdentity(reader.getElementText("/update/identity"));
        updateInfo.setUrl(reader.getElementText("/update/url"));

        return updateInfo;
    }

    /**
     * 获取内部版本号的整数形式
     */
    public int buildVal() {
        // Example: build "42" gives 42. Null or empty gives -1 without parsing, and any other text
        // is handled by parseToInt with -1 as its default.
        return StringUtil.isEmptyString(build) ? -1 : StringUtil.parseToInt(build, -1);
    }

    /**
     * 根据当前已安装的包检测当前的版本
     */
    public boolean hasUpdateApk(Context ctx) {
        if (StringUtil.isEmptyString(identity)) {
            return AppUtil.getVersionCode(ctx) < buildVal();
        } else {
            // When identity is set, the update applies only if the build is newer and the device's
            // AppUtil.getUniqueNo equals the identity.
            return AppUtil.getVersionCode(ctx) < buildVal()
                    && AppUtil.getUniqueNo(ctx).equals(identity);
        }
    }

    public boolean needUpdate(Context context) {
        // Passing null skips any identity comparison, so unlike hasUpdateApk only the build number
        // counts.
        return this.needUpdate(context, null);
    }

    /**
     * Whether need update
     *
     * @param identity Checked against this.identity only if both are non-empty
     */
    public boolean needUpdate(Context context, String identity) {
        int versionCode = AppUtil.getVersionCode(context);
        if (versionCode < buildVal()) {
            // Example: build "10", installed 9, stored identity "A". Passing "B" gives false,
            // while "A" or null gives true; with installed 10 the result is false whatever the
            // identity.
            if (!StringUtil.isEmptyString(identity) &&
                    !StringUtil.isEmptyString(this.getIdentity())) {
                return this.getIdentity().equals(identity);
            }
            return true;
        }
        return false;
    }

}
