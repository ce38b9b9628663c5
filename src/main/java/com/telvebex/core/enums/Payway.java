/*
 * Lists the payment methods the program tells apart, as plain constants with no fields.
 */
package com.telvebex.core.enums;

/**
 * 支付方式
 *
 */
public enum Payway {
	AliBarcode,
	AliQrcode,
	WxBarcode,
	WxQrcode,
	YccyWxCard,
	YinLianCard,
	Cash,
	LakalaScan,
	DlbBarcode,
	DlbQrcode
}
