/*
 * Maps a community preference to its key, giving an empty string when the key is null.
 */
package user.display

import com.bratanor.user.model.CommunityPreference

object CommunityPreferenceKeyMapper: (CommunityPreference) -> String {
    override fun invoke(preference: CommunityPreference) = preference.key.orEmpty()
}
