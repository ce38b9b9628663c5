package com.telvebex.core.protocol;

import com.telvebex.core.util.XmlReader;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * 服务端返回值结果对象
 *
 */
public class ServerResult {

    // 返回码
    private String returnCode;
    // 返回值
    private String returnValue;
    // 返回消息
    private String returnMsg;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(String returnValue) {
        this.returnValue = returnValue;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    /**
     * Parse {@link ServerResult} from byte array
     */
    public void parseResult(byte[] body) {
        // Decodes as GB2312 and passes no namespace map.
        parseResult(body, "GB2312", null);
    }

    /**
     * Parse {@link ServerResult} from byte array
     */
    public void parseResult(byte[] body, Hashtable<String, String> namespace) {
        parseResult(body, "GB2312", namespace);
    }

    /**
     * Parse {@link ServerResult} from byte array
     */
    public void parseResult(byte[] body, String charset,
                            Hashtable<String, String> namespace) {
        try {
            // An unknown charset name does not escape as an exception. It becomes a failed result
            // with code "-1".
            String xml = new String(body, charset);

            parseResult(xml, namespace);
        } catch (UnsupportedEncodingException e) {
            fail("解析失败");
        }
    }

    /**
     * Parse {@link ServerResult} from xml string
     */
    public void parseResult(String xml, Hashtable<String, String> namespace) {
        // Text that is not XML, or any exception from reading or from a subclass's parseReturnList,
        // becomes code "-1". A ReturnValue that was already set keeps its value.
        try {
            XmlReader reader = new XmlReader();
            reader.init(xml);
            if (!reader.isInitSuccess()) {
                fail("解析失败");
                return;
            }

            setReturnCode(reader.getElementText("/ServerResult/ReturnCode"));
            setReturnValue(reader.getElementText("/ServerResult/ReturnValue"));
            setReturnMsg(reader.getElementText("/ServerResult/ReturnMsg"));

            parseReturnList(reader);
        } catch (Exception e) {
            fail("解析失败");
        }
    }

    public boolean isSuccess() {
        // Only the exact string "0" counts as success. A null code, for example before any parse,
        // is a failure.
        return "0".equals(returnCode);
    }

    protected void fail(String msg) {
        setReturnCode("-1");
        setReturnMsg(msg);
    }

    /**
     * Hook for subclasses. It runs after the three header fields are set, and anything it throws
     * is reported as a parse failure.
     */
    public void parseReturnList(XmlReader xmlReader) {

    }
}
