/*
 * Binds each ServerItem to a row showing its icon and name, with a check mark only on the checked
 * item. Taps are reported through onItemClickListener.
 */
package com.teltator.vpn.speed.fast.activity.server

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.teltator.vpn.speed.fast.bean.ServerItem
import com.teltator.vpn.speed.fast.databinding.ItemServerBinding

class ServersAdapter(val data: List<ServerItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var onItemClickListener: ((ServerItem) -> Unit)? = null

    class ServerHolder(val binding: ItemServerBinding): RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ServerHolder(ItemServerBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val server = data[position]
        // The cast holds because onCreateViewHolder builds only ServerHolder rows.
        with(holder as ServerHolder) {
            binding.ivCountry.setImageResource(server.icon)
            binding.tvCountry.text = server.name
            binding.ivSelected.visibility = if (server.isChecked) View.VISIBLE else View.GONE
            binding.root.setOnClickListener {
                // Taps on the already checked server are ignored, so choosing it again neither
                // calls the listener nor closes the list.
                if (!server.isChecked) {
                    onItemClickListener?.invoke(server)
                }
            }
        }
    }
}
