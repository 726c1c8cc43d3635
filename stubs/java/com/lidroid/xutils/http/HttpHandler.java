/* Stand-in for xUtils 2's HttpHandler (see com.lidroid.xutils.HttpUtils): the app only keeps it. */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}
