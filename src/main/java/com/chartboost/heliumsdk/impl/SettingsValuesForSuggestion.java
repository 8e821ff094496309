package com.chartboost.heliumsdk.impl;

/**
 * Settings of a suggestion lookup.
 */
public class SettingsValuesForSuggestion {
}
