/*
 * Request object whose string fields toXmlString serializes into a ClientCommand XML document for
 * the server. Fields are written in a fixed order, and most are left out when null or empty.
 * UserID, UserPass, StoreNo, DogNo and DogPass are always written, as an empty element when they
 * have no value. Element text is escaped for &, < and >.
 */
package com.telvebex.core.protocol;

/**
 * 客户端命令对象
 *
 */
public class ClientCommand {

    // 设备串号
    private String devSerial;
    // 设备信息
    private String devType;
    // 需要后台执行的命令
    private String command;
    // 用户名
    private String userID;
    // 密码
    private String userPass;
    // 修改密码时的新密码
    private String userNewPass;
    // 起始时间
    private String beginDate;
    // 结束时间
    private String endDate;
    // 商户号
    private String storeNo;
    // 服务类型：R=远程，L=局域网
    private String serviceType;
    // 加密狗序列号
    private String dogNo;
    // 加密狗密码
    private String dogPass;
    private boolean needEmptyStoreNode;

    public String getDevSerial() {
        return devSerial;
    }

    public void setDevSerial(String devSerial) {
        this.devSerial = devSerial;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public String getUserNewPass() {
        return userNewPass;
    }

    public void setUserNewPass(String userNewPass) {
        this.userNewPass = userNewPass;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getDogNo() {
        return dogNo;
    }

    public void setDogNo(String dogNo) {
        this.dogNo = dogNo;
    }

    public String getDogPass() {
        return dogPass;
    }

    public void setDogPass(String dogPass) {
        this.dogPass = dogPass;
    }

    public boolean isNeedEmptyStoreNode() {
        return needEmptyStoreNode;
    }

    public void setNeedEmptyStoreNode(boolean needEmptyStoreNode) {
        this.needEmptyStoreNode = needEmptyStoreNode;
    }

    /**
     * 转换成 Xml 格式的字符串
     */
    public String toXmlString() {
        StringBuilder sb = new StringBuilder();
        // The declaration names gb2312, so whatever encodes this string to bytes has to use that
        // charset for the header to hold.
        sb.append("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
        sb.append("<ClientCommand>");

        // Example: with only Command "baLogIn" and UserID "u" set, the body is
        // <Command>baLogIn</Command><UserID>u</UserID><UserPass></UserPass><StoreNo></StoreNo><DogNo></DogNo><DogPass></DogPass>.
        appendXml(getDevSerial(), sb, "DevSerial");
        appendXml(getDevType(), sb, "DevType");
        appendXml(getCommand(), sb, "Command");
        appendXml(getUserID(), sb, "UserID", true);
        appendXml(getUserPass(), sb, "UserPass", true);
        appendXml(getUserNewPass(), sb, "UserNewPass");
        appendXml(getBeginDate(), sb, "BeginDate");
        appendXml(getEndDate(), sb, "EndDate");
        appendXml(getStoreNo(), sb, "StoreNo", true);
        appendXml(getServiceType(), sb, "ServiceType");
        appendXml(getDogNo(), sb, "DogNo", true);
        appendXml(getDogPass(), sb, "DogPass", true);

        sb.append("</ClientCommand>");

        return sb.toString();
    }

    /**
     * Writes nothing for null or empty values. For example, name "Command" with value "a<b" gives
     * "<Command>a&lt;b</Command>".
     */
    public void appendXml(String val, StringBuilder sb, String name) {
        // length() <= 0 holds only for empty strings, so whitespace-only values are still written.
        if (val == null || val.length() <= 0)
            return;

        // The name is inserted as given, so it must be a valid element name. Every caller in this
        // class passes a constant.
        sb.append(String
                .format("<%s>%s</%s>", name, escapeXml(val), name));
    }

    /**
     * When shouldContains is set, a null or empty value still writes an empty pair such as
     * <UserPass></UserPass>, so the element is present without data. A non-empty value goes
     * through the three-argument overload and is escaped there.
     */
    public void appendXml(String val, StringBuilder sb, String name,
                           boolean shouldContains) {
        if (val == null || val.length() <= 0) {
            if (shouldContains) {
                sb.append(String.format("<%s></%s>", name, name));
            }
        } else {
            appendXml(val, sb, name);
        }
    }

    // 转义元素内容中的 XML 特殊字符
    private static String escapeXml(String val) {
        // The ampersand must be replaced first. Otherwise the "&" in "&lt;" would be escaped again
        // into "&amp;lt;". Quotes are left as they are, which matters only inside attributes, and
        // this class writes none.
        return val.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
