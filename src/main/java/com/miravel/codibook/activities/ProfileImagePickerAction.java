/*
 * Wraps UpdateProfileActivity's private openImagePicker as a no-argument function, so it can be
 * given to the storage-permission request as its callback; invoke opens the picker through the
 * static accessor and returns Unit.
 */
package com.miravel.codibook.activities;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class ProfileImagePickerAction extends FunctionReferenceImpl implements Function0 {
    ProfileImagePickerAction(Object receiver) {
        super(0, receiver, UpdateProfileActivity.class, "openImagePicker", "openImagePicker()V", 0);
    }

    @Override
    public Object invoke() {
        openPicker();
        return Unit.INSTANCE;
    }

    public final void openPicker() {
        UpdateProfileActivity.access$openImagePicker((UpdateProfileActivity) this.receiver);
    }
}
