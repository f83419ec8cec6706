// Plain stand-in for the ad SDK's load error.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}
