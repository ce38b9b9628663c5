/*
 * Builds ClientCommand requests for login, main menu, password change and sub-menu queries. Each
 * sets the device serial from AppUtil.getUniqueNo, the device type "android", the service type
 * ("R" for remote or "L" for local network), and the user and dog credentials. The last two
 * methods add the password-change and store/date fields and set needEmptyStoreNode.
 */
package com.telvebex.core.protocol;

import android.content.Context;

import com.telvebex.core.util.AppUtil;

/**
 * 命令工厂
 *
 */
public class CommandFactory {

    public static ClientCommand genLoginCommand(Context context, String userID,
                                                String pass, boolean isRemote, String dogNo, String dogPass) {
        ClientCommand clientCommand = new ClientCommand();

        clientCommand.setCommand("baLogIn");
        clientCommand.setDevSerial(AppUtil.getUniqueNo(context));
        clientCommand.setDevType("android");
        clientCommand.setServiceType(isRemote ? "R" : "L");
        clientCommand.setDogNo(dogNo);
        clientCommand.setDogPass(dogPass);
        clientCommand.setUserID(userID);
        clientCommand.setUserPass(pass);

        return clientCommand;
    }

    public static ClientCommand genMenuCommand(Context context, String userID,
                                               String pass, boolean isRemote, String dogNo, String dogPass) {
        ClientCommand clientCommand = new ClientCommand();

        // Same fields as the login command; only the command name differs.
        clientCommand.setCommand("baGetMainMenu");
        clientCommand.setDevSerial(AppUtil.getUniqueNo(context));
        clientCommand.setDevType("android");
        clientCommand.setServiceType(isRemote ? "R" : "L");
        clientCommand.setDogNo(dogNo);
        clientCommand.setDogPass(dogPass);
        clientCommand.setUserID(userID);
        clientCommand.setUserPass(pass);
        return clientCommand;
    }

    public static ClientCommand genChangePwdCommand(Context context,
                                                    String userID, String pass, boolean isRemote, String dogNo,
                                                    String dogPass, String newPass) {
        ClientCommand clientCommand = new ClientCommand();

        clientCommand.setCommand("baChUserPass");
        clientCommand.setDevSerial(AppUtil.getUniqueNo(context));
        clientCommand.setDevType("android");
        clientCommand.setServiceType(isRemote ? "R" : "L");
        clientCommand.setDogNo(dogNo);
        clientCommand.setDogPass(dogPass);
        clientCommand.setUserID(userID);
        clientCommand.setUserPass(pass);
        // toXmlString writes UserNewPass only when the new password is non-empty, and omits the
        // element otherwise.
        clientCommand.setUserNewPass(newPass);

        clientCommand.setNeedEmptyStoreNode(true);

        return clientCommand;
    }

    public static ClientCommand genSubMenuCommand(Context ctx, String userID,
                                                  String pass, String cmd, boolean isRemote, String dogNo,
                                                  String dogPass, String storeNo, String beginDate, String endDate) {
        ClientCommand cc = new ClientCommand();

        // The command name comes from the caller. A null or empty cmd leaves the Command element
        // out of the XML.
        cc.setCommand(cmd);
        cc.setDevSerial(AppUtil.getUniqueNo(ctx));
        cc.setDevType("android");
        cc.setServiceType(isRemote ? "R" : "L");
        cc.setDogNo(dogNo);
        cc.setDogPass(dogPass);
        cc.setUserID(userID);
        cc.setUserPass(pass);
        cc.setNeedEmptyStoreNode(true);
        // A null storeNo still yields an empty StoreNo element, while null begin and end dates are
        // left out.
        cc.setStoreNo(storeNo);
        cc.setBeginDate(beginDate);
        cc.setEndDate(endDate);

        return cc;
    }

}
