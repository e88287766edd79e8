package com.getui.gtc;

public final class R {
}
