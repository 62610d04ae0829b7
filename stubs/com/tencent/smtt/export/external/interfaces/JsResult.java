// Stand-in for the Tencent X5 JsResult: the handle of a page's JavaScript dialog (no member is used).
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
}
