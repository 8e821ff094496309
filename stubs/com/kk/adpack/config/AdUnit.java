package com.kk.adpack.config;

/** Stand-in for the ad-pack library's ad unit config (a vendor library that no registry serves). */
public class AdUnit {
}
