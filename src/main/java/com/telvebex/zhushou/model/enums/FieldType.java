package com.telvebex.zhushou.model.enums;

public enum FieldType {
    Unknown,  //未知类型
    Text,     //文本类型
    Number    //数字类型
}
