/*
 * Each invocation builds a new IntranetWebservice on the repository's application context; nothing
 * is cached here.
 */
package app.intranet.repository

import com.bratanor.intranet.data.IntranetWebservice
import com.bratanor.intranet.repositories.IntranetRepository

class IntranetWebserviceFactory(private val repository: IntranetRepository)
    : () -> IntranetWebservice {

    override fun invoke(): IntranetWebservice{
        return IntranetWebservice(repository.applicationContext)
    }
}
