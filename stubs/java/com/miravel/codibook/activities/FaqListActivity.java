package com.miravel.codibook.activities;

// TEMP placeholder, deleted when the real activities/FaqListActivity.java joins the build (FAQ screens).
public class FaqListActivity extends android.app.Activity {}
