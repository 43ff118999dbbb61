package com.bratanor.user.interfaces;

/**
 * A personnel (intranet) user.
 */
public interface IntranetUserI {
}
