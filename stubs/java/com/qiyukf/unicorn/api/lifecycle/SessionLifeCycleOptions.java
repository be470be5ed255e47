// Stand-in for the NetEase Qiyu SDK (not served): session options; the stand-in has none.
package com.qiyukf.unicorn.api.lifecycle;

public class SessionLifeCycleOptions {
}
