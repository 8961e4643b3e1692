// Stands in for the Tencent XG push SDK's XGPushShowedResult; the app reads nothing from it.
package com.tencent.android.tpush;

public class XGPushShowedResult {
}
