package com.bratanor.hyperinutils.utils

/**
 * The value selected in one picker of a PickerDialogBuilder dialog and its label.
 */
class BratanorNumberPickerResult(val value: Int, val displayValue: String?)
