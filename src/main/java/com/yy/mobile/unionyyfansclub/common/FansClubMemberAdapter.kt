/*
 * Feeds a RecyclerView with fans-club member rows, plus either one empty-state row or one trailing
 * footer row. freshAdapter replaces the backing list and forces a full rebind. getItemCount and
 * getItemViewType derive the extra row from the same rule: an empty list shows a single NONE row,
 * and a non-empty list whose last bean has end == 1 gets a FOOTER row after the members.
 * onBindViewHolder fills only member rows, through fillData, and makes the avatar open a personal
 * info card.
 */
package com.yy.mobile.unionyyfansclub.common

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yymobile.core.ICoreManagerBase

class FansClubMemberAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder inflates a member row for
     * any value other than FOOTER or NONE.
     */
    private var ITEM_TYPE_NORMAL: Int = 0
    private val ITEM_TYPE_NONE: Int = 1
    private val ITEM_TYPE_FOOTER: Int = 2

    /**
     * Backing list, changed in place by freshAdapter, so the caller's list object is never kept.
     */
    private var mMemberBean: MutableList<FansClubMemberBean> = ArrayList()
    private var fragmentManager: FragmentManager

    init {
        // The cast throws ClassCastException unless context is a FragmentActivity, so the adapter
        // cannot be built from a non-activity context.
        this.fragmentManager = (context as FragmentActivity).supportFragmentManager
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var holder: RecyclerView.ViewHolder

        if (viewType == ITEM_TYPE_FOOTER) {
            var view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rs_fansclub_member_footer, parent, false)
            holder = FooterHolder(view)

        } else if (viewType == ITEM_TYPE_NONE) {
            var view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rs_fansclub_member_none_item, parent, false)
            holder = NoneHolder(view)

        } else {
            var view = LayoutInflater.from(parent.context)
                .inflate(R.layout.rs_fansclub_member_item, parent, false)
            holder = MemberViewHolder(view)

        }
        return holder
    }

    override fun getItemCount(): Int {
        // Example: 0 members gives 1 (the NONE row); 5 members whose last has end == 1 gives 6
        // (footer); 5 members whose last has end == 0 gives 5.
        return if (mMemberBean.size == 0) {
            mMemberBean.size + 1
        } else {
            if (mMemberBean[mMemberBean.lastIndex].end == 1) {
                mMemberBean.size + 1
            } else {
                mMemberBean.size
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FansClubMemberAdapter.MemberViewHolder) {
            // Member rows occur only at positions below mMemberBean.size, so this index is in
            // range.
            val dataBean = mMemberBean[position]
            fillData(dataBean, holder, position)

            // The list is indexed again when the click happens, so the uid comes from whatever
            // bean sits at this position at click time.
            holder.mMemberIcon?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    (ICoreManagerBase.getCore(IAnchorInfoCardCore::class.java)).showPersonalInfoCard(
                        fragmentManager,
                        mMemberBean[position].uid,
                        false
                    )
                }
            })


        }
    }

    override fun getItemViewType(position: Int): Int {
        if(mMemberBean.size == 0){
            return ITEM_TYPE_NONE
        }else{
            var lastItemBean = mMemberBean[mMemberBean.lastIndex]
            // The footer sits at position size, one past the last member; every other position is
            // a member row.
            if(lastItemBean.end == 1 && position == mMemberBean.size){
                return ITEM_TYPE_FOOTER
            }
            return ITEM_TYPE_NORMAL
        }

    }



    private fun fillData(
        dataBean: FansClubMemberBean,
        holder: FansClubMemberAdapter.MemberViewHolder,
        position: Int
    ) {
        // Each !! below assumes rs_fansclub_member_item contains every id looked up in
        // MemberViewHolder.
        Glide
            .with(context)
            .load(dataBean.iconUrl)
            .into(holder.mMemberIcon!!)

        holder.mMemberName!!.text = dataBean.name
        holder.mClubLevel!!.text = dataBean.clubLevel.toString()
        holder.mClubName!!.text = dataBean.clubName
        holder.mClubIntimacy!!.text = dataBean.intimacy.toString() + "亲密度"

        // The badge follows list position, not rank: position 0 shows the commander image,
        // positions 1 and 2 show the deputy image, and the rest hide it. Hiding it explicitly
        // matters because a recycled holder may still show a badge from an earlier row.
        when (position) {
            0 -> {
                if(holder.mClubTitleImage!!.visibility != View.VISIBLE){
                    holder.mClubTitleImage!!.visibility = View.VISIBLE
                }
                holder.mClubTitleImage!!.setImageResource(R.drawable.commander)
            }
            1, 2 -> {
                if(holder.mClubTitleImage!!.visibility != View.VISIBLE){
                    holder.mClubTitleImage!!.visibility = View.VISIBLE
                }
                holder.mClubTitleImage!!.setImageResource(R.drawable.deputy_commander)
            }
            else -> {
                if(holder.mClubTitleImage!!.visibility != View.GONE){
                    holder.mClubTitleImage!!.visibility = View.GONE
                }
            }

        }

        // Background tier by club level; for example, level 15 falls in 11..20. Zero, negative
        // levels and anything above 40 get the gray background.
        when (dataBean.clubLevel) {
            in 1..5 -> {
                holder.mClubLayout!!.setBackgroundResource(R.drawable.rs_vv_fanslevel_1_5)
            }
            in 6..10 -> {
                holder.mClubLayout!!.setBackgroundResource(R.drawable.rs_vv_fanslevel_6_10)
            }
            in 11..20 -> {
                holder.mClubLayout!!.setBackgroundResource(R.drawable.rs_vv_fanslevel_11_20)
            }
            in 21..40 -> {
                holder.mClubLayout!!.setBackgroundResource(R.drawable.rs_vv_fanslevel_21_40)
            }
            else -> {
                holder.mClubLayout!!.setBackgroundResource(R.drawable.rs_vv_fanslevel_gray)
            }
        }


    }

    inner class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var mMemberIcon: ImageView? = null
        var mMemberName: TextView? = null
        var mClubLevel: TextView? = null
        var mClubName: TextView? = null
        var mClubLayout: LinearLayout? = null
        var mClubTitleImage: ImageView? = null
        var mClubIntimacy: TextView? = null

        init {
            mMemberIcon = itemView.findViewById(R.id.memberIcon) as ImageView?
            mMemberName = itemView.findViewById(R.id.memberName) as TextView?
            mClubLevel = itemView.findViewById(R.id.clubLevel) as TextView?
            mClubName = itemView.findViewById(R.id.clubName) as TextView?
            mClubLayout = itemView.findViewById(R.id.clubLayout) as LinearLayout?
            mClubTitleImage = itemView.findViewById(R.id.clubTitleImage) as ImageView?
            mClubIntimacy = itemView.findViewById(R.id.clubIntimacy) as TextView?
        }
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every row is rebound and the NONE
     * or FOOTER row is worked out again.
     */
    fun freshAdapter(addList: List<FansClubMemberBean>){
        mMemberBean.clear()
        mMemberBean.addAll(addList)
        notifyDataSetChanged()
    }

    /**
     * The empty-state and footer holders bind no data; they show their layouts as inflated.
     */
    inner class NoneHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView)


}
