package com.miravel.codibook.widget

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert dialogs, in its dialog style unless another theme is given. */
class StyledAlertDialogBuilder @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    MaterialAlertDialogBuilder(context, themeResId)
