/*
 * Zero-argument function bound to an EditorActivity receiver; invoking it calls
 * EditorActivity.openImagePicker on that receiver and returns Unit. EditorActivity passes it to
 * the storage permission request so the picker can be opened from there.
 */
package com.miravel.codibook.activities;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.FunctionReferenceImpl;

final class ImagePickerAction extends FunctionReferenceImpl implements Function0 {

    ImagePickerAction(Object receiver) {
        super(0, receiver, EditorActivity.class, "openImagePicker", "openImagePicker()V", 0);
    }

    @Override
    public Object invoke() {
        callOpenImagePicker();
        return Unit.INSTANCE;
    }

    public final void callOpenImagePicker() {
        EditorActivity.openImagePicker((EditorActivity) this.receiver);
    }
}
