/*
 * Reads the stored member as JSON from shared preferences and turns it into a Member, never
 * returning null.
 */
package com.gartadex.python.managers;

import android.content.Context;

import com.google.gson.Gson;
import com.gartadex.lib_base.utils.SPUtil;
import com.gartadex.python.beans.Member;

public class MemberManager {
    public static Member getMember(Context context){
        try {
            String MemberStr = SPUtil.getString(context, "MEMBER", "MEMBER_KEY");
            Member member = new Gson().fromJson(MemberStr,Member.class);
            // A null string makes Gson return null; that case and the malformed JSON caught below
            // both yield an empty Member.
            if(member == null){
                return new Member();
            }else {
                return member;
            }
        }catch (Exception e){
            e.printStackTrace();
            return new Member();
        }
    }
}
