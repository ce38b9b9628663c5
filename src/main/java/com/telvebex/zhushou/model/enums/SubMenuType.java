package com.telvebex.zhushou.model.enums;

public enum SubMenuType {
    List,  //列表型
    Curve, //曲线型
    Pie,   //饼图型
}
