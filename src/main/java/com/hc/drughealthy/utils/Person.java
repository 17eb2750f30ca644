package com.hc.drughealthy.utils;

/**
 * 分类列表的数据项
 */
public class Person {
}
