package com.hk.dalrator.hkbdc.net;

/**
 * 后台返回结果的包装对象: status, message 和 result, 与 NetBaseBeanWithList 相同
 */
public class NetBaseBean extends NetBaseBeanWithList {
}
