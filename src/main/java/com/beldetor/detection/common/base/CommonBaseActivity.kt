package com.beldetor.detection.common.base

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.beldetor.detection.R
import com.beldetor.detection.data.repository.RetrofitClient

/**
 * Detection screens: the layout is bound through its data binding, the view model comes from the
 * screen's ViewModelProvider; initData runs before bindView. The module's requests go to the
 * app's host. The action bar's back arrow (ActivityHeaderHelper) goes back as the back key does.
 */
abstract class CommonBaseActivity<VB : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {

    protected abstract val contentView: Int

    lateinit var binding: VB
    lateinit var viewModel: VM

    abstract fun providerVMClass(): Class<VM>

    abstract fun initData()

    abstract fun bindView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RetrofitClient.baseUrl = getString(R.string.host)
        binding = DataBindingUtil.setContentView(this, contentView)
        binding.lifecycleOwner = this
        viewModel = ViewModelProvider(this)[providerVMClass()]
        initData()
        bindView(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
