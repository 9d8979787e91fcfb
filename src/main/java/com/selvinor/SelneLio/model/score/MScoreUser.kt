/*
 * Serializable user profile whose four text fields start as empty strings rather than null.
 */
package com.selvinor.SelneLio.model.score

import java.io.Serializable

class MScoreUser : Serializable {

    var name = ""
    var id = ""
    var avatar = ""
    var inviteCode = ""

    /**
     * Prints all four fields by name, each quoted, for example MScoreUser(name='', id='',
     * avatar='', inviteCode='') for a new instance.
     */
    override fun toString(): String {
        return "MScoreUser(name='$name', id='$id', avatar='$avatar', inviteCode='$inviteCode')"
    }
    companion object {
        private const val serialVersionUID =  -1150926543L
    }
}
