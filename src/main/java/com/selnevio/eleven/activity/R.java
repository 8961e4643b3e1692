package com.selnevio.eleven.activity;

public final class R {
}
