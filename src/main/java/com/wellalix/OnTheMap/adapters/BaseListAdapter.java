/*
 * Shared base for the list adapters: it keeps the item list and an optional selection listener,
 * and builds view holders by reflection from the concrete adapter's second type argument. Row taps
 * come in from each holder through onItemClick as a position. The range-checked getItem turns that
 * position into an item, and only a non-null item reaches the ItemSelectListener. setItems
 * replaces the list and addItems appends to it, and both then refresh the whole list. getItemCount
 * treats a null list as empty, and subclasses supply the layout through getLayoutId and do their
 * own binding.
 */
package com.wellalix.OnTheMap.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellalix.OnTheMap.adapters.BaseViewHolder.ItemClickListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter
		implements BaseViewHolder.ItemClickListener
{
	/**
	 * Subclasses read this directly in their binding code. It is null until setItems or addItems
	 * runs, and the list object passed in is kept, not copied.
	 */
	protected List<T> items;
	/**
	 * Optional; onItemClick does nothing while it is null.
	 */
	protected ItemSelectListener<T> listener;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// Delegates to createHolder, so a subclass can replace holder construction by overriding
		// that method alone.
		return createHolder(parent, viewType);
	}

	public interface ItemSelectListener<T>
	{
		void onItemSelected(T item);
	}

	public BaseListAdapter()
	{
	}

	public BaseListAdapter(byte num)
	{
		items=null;
	}

	protected abstract int getLayoutId();

	public final List<T> getItems()
	{
		return items;
	}

	public void setItems(List<T> items)
	{
		this.items=items;
		notifyDataSetChanged();
	}

	public void addItems(List<T> items)
	{
		// With no list yet, the incoming list becomes the backing list; otherwise its elements are
		// appended to the existing list, which must then support addAll.
		if(this.items==null)
			setItems(items);
		else
		{
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	public final void setItemSelectListener(ItemSelectListener<T> listener)
	{
		this.listener=listener;
	}

	// The holder class is taken from the second type argument of the concrete adapter
	// and built either as an inner class (with the adapter as outer instance) or as a nested one
	public VH createHolder(ViewGroup parent, int viewType)
	{
		// Kept when the concrete adapter's superclass has no type arguments;
		// RecyclerView.ViewHolder matches neither constructor lookup below, so that case ends in
		// the RuntimeException.
		Class<VH> vhClass=(Class<VH>)(Class)RecyclerView.ViewHolder.class;
		// For ChatAdapter this is BaseListAdapter<ChatMessage, ChatAdapter.ViewHolder>, so
		// types[1] is ChatAdapter.ViewHolder.
		Type superClass=getClass().getGenericSuperclass();
		if(superClass instanceof ParameterizedType)
		{
			Type[] types=((ParameterizedType)superClass).getActualTypeArguments();
			if(1<types.length)
			{
				vhClass=(Class<VH>)types[1];
			}
		}

		VH holder;
		try
		{
			// An inner holder class's constructor takes the enclosing adapter as a hidden first
			// parameter. It is therefore looked up with the concrete adapter class and given this
			// adapter twice: once as outer instance and once as click listener.
			Constructor<VH> constructor=vhClass.getDeclaredConstructor(getClass(),
					ItemClickListener.class, View.class);
			constructor.setAccessible(true);
			holder=constructor.newInstance(BaseListAdapter.this,
					BaseListAdapter.this,
					LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
		}
		catch(Exception ex1)
		{
			// Fallback for a nested holder class whose constructor takes only the listener and the
			// item view.
			try
			{
				Constructor<VH> constructor=vhClass.getDeclaredConstructor(
						ItemClickListener.class, View.class);
				constructor.setAccessible(true);
				holder=constructor.newInstance(BaseListAdapter.this,
						LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
			}
			catch(Exception ex2)
			{
				// Both stack traces are printed before failing, so the reason each lookup failed
				// can be seen.
				ex1.printStackTrace();
				ex2.printStackTrace();
				throw new RuntimeException();
			}
		}
		return holder;
	}

	@Override
	public final int getItemCount()
	{
		// Treating a null list as empty keeps getItem's range check valid before any items are
		// set.
		return items==null ?
				0 : items.size();
	}

	public final T getItem(int position)
	{
		// Out-of-range positions, including -1 from a holder that has no adapter position, return
		// null instead of throwing.
		return position<0||position>=getItemCount() ?
				null : items.get(position);
	}

	@Override
	public final void onItemClick(int position)
	{
		// Taps on positions that resolve to null are dropped, whether the position is out of range
		// or the list holds a null element there.
		if(listener!=null)
		{
			T item=getItem(position);
			if(item!=null)
				listener.onItemSelected(item);
		}
	}
}
