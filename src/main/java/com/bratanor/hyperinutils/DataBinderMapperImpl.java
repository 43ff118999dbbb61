package com.bratanor.hyperinutils;

import androidx.databinding.DataBinderMapper;

/**
 * Data-binding mapper of this module. None of its layouts uses data binding, so it knows no
 * layout, binding or variable.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
