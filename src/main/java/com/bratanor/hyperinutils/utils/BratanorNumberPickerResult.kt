package com.bratanor.hyperinutils.utils

/**
 * The label of the value selected in one picker of a PickerDialogBuilder dialog.
 */
class BratanorNumberPickerResult(val displayValue: String?)
