package com.example.networklibrary.response;

import java.util.List;

/**
 * data 为列表的返回体。
 */
public class ResListBean<T> extends ResponseBodyBean<List<T>> {
}
