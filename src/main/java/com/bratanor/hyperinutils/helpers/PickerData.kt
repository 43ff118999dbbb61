package com.bratanor.hyperinutils.helpers

/**
 * One picker column of a PickerDialogBuilder dialog: values from [minValue] up to [maxValue], shown
 * with [displayedValues] (the first label for [minValue]). The range is cut to the labels given.
 */
class PickerData(val minValue: Int, val maxValue: Int, val displayedValues: List<String>)
