package com.dd.ftv;

public class SqlHelper {
}
