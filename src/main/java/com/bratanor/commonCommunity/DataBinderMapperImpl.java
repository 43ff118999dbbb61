package com.bratanor.commonCommunity;

import androidx.databinding.DataBinderMapper;

/**
 * The community module has no data-bound layouts, so every lookup answers "not handled here".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
