/*
 * Shows the max, min and average strings of one WebPojo. newInstance stores the pojo in the
 * arguments under the key "Text", onCreate reads it back into pojo, and onViewCreated copies its
 * three values into the inflated layout.
 */
package com.adventnet.webmon.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.adventnet.webmon.android.databinding.LayoutWebListBinding
import com.adventnet.webmon.android.model.WebPojo

class ListFragment : Fragment() {

    lateinit var binding: LayoutWebListBinding
    var pojo: WebPojo? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments outlive recreation, so pojo is restored on every create. It stays null if the
        // fragment was made without newInstance.
        pojo = arguments?.getParcelable("Text")
    }

    companion object {
        fun newInstance(array: WebPojo): ListFragment {
            val fragment = ListFragment()
            val bundle = Bundle()
            // This key must match the one read in onCreate.
            bundle.putParcelable("Text", array)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = LayoutWebListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView runs before this, so binding is already set. pojo must be non-null here,
        // because each !! throws on null.
        binding.labelValueMax.text = pojo!!.max
        binding.labelValueMin.text = pojo!!.min
        binding.labelValueAvg.text = pojo!!.avg
    }


}
