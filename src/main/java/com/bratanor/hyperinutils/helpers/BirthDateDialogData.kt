package com.bratanor.hyperinutils.helpers

import android.app.Activity

/**
 * Input of the birth date picker: the screen that shows it and the field's current text (in the
 * display format), with which the picker opens.
 */
class BirthDateDialogData(val activity: Activity, val currentValue: String)
