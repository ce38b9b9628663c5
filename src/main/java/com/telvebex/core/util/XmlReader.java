/*
 * Parses an XML document from a string or stream, then answers XPath queries against it. init must
 * run first; until a parse succeeds, every query returns an empty string or null instead of
 * throwing. Compiled XPath expressions are kept in a table that is created on first use and keyed
 * by the expression text, so repeated queries skip recompiling. getValueFromMap is a static helper
 * that reads one attribute from a node's NamedNodeMap.
 */
package com.telvebex.core.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * @name 处理XML的操作类
 * @description 将整个XML读入并解析成各种对象，供以后的操作使用
 * 
 */
public class XmlReader {

	/**
	 * Becomes true once a parse completes; init never sets it back to false.
	 */
	private boolean initSuccess;
	private DocumentBuilder documentBuilder;
	private Document document = null;
	private Element rootElement = null;
	private XPath xPath;
	private Dictionary<String, XPathExpression> expressionCache;

	public boolean isInitSuccess() {
		return initSuccess;
	}

	public void setInitSuccess(boolean initSuccess) {
		this.initSuccess = initSuccess;
	}

	public DocumentBuilder getDocumentBuilder() {
		return documentBuilder;
	}

	public Document getDocument() {
		return document;
	}

	public Element getRootElement() {
		return rootElement;
	}

	public void init(String strXml) {
		// Encodes the string with the platform default charset; use the two-argument form when the
		// bytes must match the document's declared encoding.
		init(new ByteArrayInputStream(strXml.getBytes()));
	}

	public void init(String strXml, String charSetName) {
		try {
			// An unknown charset name is only printed, so no parse happens and initSuccess keeps
			// its previous value.
			init(new ByteArrayInputStream(strXml.getBytes(charSetName)));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void init(InputStream inputSource) {
		// 得到documentBuilder 对象
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
		// 禁止解析外部实体
		try {
			// Turning off external entities stops the parser from expanding content from outside
			// the given input; a parser that lacks these features keeps its defaults.
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 解析器不支持这些特性时沿用默认设置
		}
		try {
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			// A parse or read failure is printed and skips the remaining steps, so
			// setInitSuccess(true) is reached only when the document, the root element and the
			// XPath object all exist.
			document = documentBuilder.parse(inputSource);
			rootElement = document.getDocumentElement();
			XPathFactory factory = XPathFactory.newInstance();
			xPath = factory.newXPath();
			setInitSuccess(true);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @name 获取XPath表达式所指的文本内容
	 * @param xpathexp
	 *            XPath表达式
	 * @return 返回所指的内容，空或出错则返回空字符串。
	 */
	public String getElementText(String xpathexp) {
		String strText = StringUtil.emptyString();
		if (!initSuccess) {
			return strText;
		}
		XPathExpression expr = compileExpression(xpathexp);
		if (expr == null) {
			return strText;
		}
		try {
			// Evaluating as STRING yields the text of the first matched node, or an empty string
			// when nothing matches.
			Object result = expr.evaluate(document, XPathConstants.STRING);
			if (null == result) {
				strText = StringUtil.emptyString();
			} else {
				strText = (String) result;
			}
			return strText;
		} catch (XPathExpressionException e1) {
			return StringUtil.emptyString();
		}
	}

	public String getNodeAttrVal(String xpathexp, String strAttrName) {
		String strNodeAttrVal = StringUtil.emptyString();
		if (!initSuccess) {
			return strNodeAttrVal;
		}
		XPathExpression expr = compileExpression(xpathexp);
		if (expr == null) {
			return strNodeAttrVal;
		}
		try {
			Object object = expr.evaluate(document, XPathConstants.STRING);
			if (null == object) {
				strNodeAttrVal = StringUtil.emptyString();
			} else {
				strNodeAttrVal = (String) object;
			}

			return strNodeAttrVal;
		} catch (XPathExpressionException e1) {
			return StringUtil.emptyString();
		}
	}

	/**
	 * Returns null rather than an empty list when not initialized or when compiling or evaluating
	 * fails, so callers must check for null.
	 */
	public NodeList getNodeList(String xpathexp) {
		if (!initSuccess) {
			return null;
		}
		XPathExpression expr = compileExpression(xpathexp);
		if (expr == null) {
			return null;
		}
		try {
			Object object = expr.evaluate(document, XPathConstants.NODESET);
			if (null == object) {
				return null;
			} else {
				return (NodeList) object;
			}
		} catch (XPathExpressionException e1) {
			return null;
		}
	}

	/**
	 * A missing attribute gives an empty string rather than null.
	 */
	public static String getValueFromMap(NamedNodeMap map, String name) {
		Node node = map.getNamedItem(name);
		if (node == null) {
			return StringUtil.emptyString();
		} else {
			return node.getNodeValue();
		}
	}

	private XPathExpression compileExpression(String xPathstr) {
		if (expressionCache == null) {
			expressionCache = new Hashtable<String, XPathExpression>();
		}
		XPathExpression expr = expressionCache.get(xPathstr);
		// A failed compile is printed and not cached, so the same bad expression is compiled again
		// on every call and the caller gets null.
		if (expr == null) {
			try {
				expr = xPath.compile(xPathstr);
			} catch (XPathExpressionException e1) {
				e1.printStackTrace();
			}
			if (expr != null) {
				expressionCache.put(xPathstr, expr);
			}
		}
		return expr;
	}
}
