package com.telvebex.zhushou.model.enums;

public enum SchemaAlignment {
    Left,     //左对齐
    Center,   //居中对齐
    Right,    //右对齐
}
