/*
 * Tests the XML client commands built by CommandFactory and ClientCommand, and ServerResult's
 * parsing of server replies. Commands serialise to gb2312-declared XML with their fields in a
 * fixed order, escaping special characters and keeping some elements even when empty. ServerResult
 * treats only a ReturnCode of exactly "0" as success and turns each failure shown here into code
 * -1 with a fixed message.
 */
package com.telvebex.core.protocol;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.telvebex.core.util.XmlReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void loginXmlEscapesAndKeepsTheRequiredEmptyElements() {
		// This device id fills DevSerial in the login command.
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860001");
		String head = "<?xml version=\"1.0\" encoding=\"gb2312\"?><ClientCommand>";
		// The password's &, < and > are escaped, while StoreNo, DogNo and DogPass stay as empty
		// elements.
		assertEquals(head + "<DevSerial>860001</DevSerial><DevType>android</DevType><Command>baLogIn</Command>"
						+ "<UserID>admin</UserID><UserPass>a&amp;&lt;b&gt;</UserPass><StoreNo></StoreNo>"
						+ "<ServiceType>L</ServiceType><DogNo></DogNo><DogPass></DogPass></ClientCommand>",
				CommandFactory.genLoginCommand(app, "admin", "a&<b>", false, null, "").toXmlString());
		// A bare ClientCommand still writes its five fixed elements, all empty.
		assertEquals(head + "<UserID></UserID><UserPass></UserPass><StoreNo></StoreNo><DogNo></DogNo>"
				+ "<DogPass></DogPass></ClientCommand>", new ClientCommand().toXmlString());
	}

	@Test
	public void otherCommands() {
		// The three outputs are joined and checked only for fragments, so this test fixes the
		// order only within each fragment.
		String xml = CommandFactory.genMenuCommand(app, "u", "1", true, "D8", "66").toXmlString()
				+ CommandFactory.genChangePwdCommand(app, "u", "1", false, "", "", "9").toXmlString()
				+ CommandFactory.genSubMenuCommand(app, "u", "1", "rptSaleSum", false, "", "", "S01", "2024/05/01",
						"2024/05/03").toXmlString();
		for (String part : new String[] {"<Command>baGetMainMenu</Command>", "<ServiceType>R</ServiceType><DogNo>D8",
				"<Command>baChUserPass</Command>", "<UserNewPass>9</", "<Command>rptSaleSum</Command>",
				"<BeginDate>2024/05/01</BeginDate><EndDate>2024/05/03</EndDate><StoreNo>S01</"}) {
			assertTrue(part, xml.contains(part));
		}
	}

	static String reply(String code) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ServerResult><ReturnCode>" + code
				+ "</ReturnCode><ReturnValue>L</ReturnValue><ReturnMsg>登录成功</ReturnMsg></ServerResult>";
	}

	@Test
	public void serverResultOnlyZeroIsSuccess() throws Exception {
		ServerResult result = new ServerResult();
		result.parseResult(reply("0").getBytes("UTF-8"), "UTF-8", null);
		assertTrue(result.isSuccess());
		assertEquals("L 登录成功", result.getReturnValue() + " " + result.getReturnMsg());
		// "00" also fails although it is numerically zero, so the code is compared as text; an
		// empty code fails too.
		for (String code : new String[] {"1", "00", ""}) {
			// The same instance is reused, so each parse must replace the earlier success.
			result.parseResult(reply(code), null);
			assertFalse(code, result.isSuccess());
		}
	}

	@Test
	public void serverResultFailuresBecomeMinusOne() {
		// Three failure routes: an unknown charset, an exception thrown from parseReturnList, and
		// input that is not well-formed XML.
		ServerResult charset = new ServerResult();
		charset.parseResult(new byte[] {'<'}, "NO-SUCH-CHARSET", null);
		ServerResult list = new ServerResult() {
			public void parseReturnList(XmlReader reader) { throw new IllegalStateException(); }
		};
		list.parseResult(reply("0"), null);
		ServerResult notXml = new ServerResult();
		notXml.parseResult("<html>", null);
		for (ServerResult failed : new ServerResult[] {charset, list, notXml}) {
			assertEquals("-1 解析失败", failed.getReturnCode() + " " + failed.getReturnMsg());
		}
	}
}
