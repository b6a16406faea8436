/*
 * Turns a list of ItemListView entries into ListView rows, each a plain TextView showing the
 * entry's text with its icon. The list is kept as passed in, not copied, so the adapter reads
 * whatever the list holds when a row is drawn.
 */
package br.inf.nedel.digiadmvendas;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class AdapterListView extends BaseAdapter {

	private Context context;
	private ArrayList<ItemListView> itens;

	public AdapterListView(Context context, ArrayList<ItemListView> itens) {
		this.context = context;
		this.itens = itens;
	}

	public int getCount() {
		return itens.size();
	}

	public ItemListView getItem(int position) {
		return itens.get(position);
	}

	public long getItemId(int position) {
		// The id is the position itself, so it names a slot in the list, not a record.
		return position;
	}

	// Cada linha é um TextView com o ícone à esquerda do texto.
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView linha = (TextView) convertView;
		// Style is applied only to a new row; a recycled row already has it and just gets new text
		// and icon.
		if (linha == null) {
			linha = new TextView(context);
			linha.setTextColor(Color.BLACK);
			linha.setGravity(Gravity.CENTER_VERTICAL);
			linha.setPadding(10, 10, 10, 10);
			linha.setCompoundDrawablePadding(10);
		}
		ItemListView item = itens.get(position);
		linha.setText(item.getTexto());
		// The icon is a drawable resource id placed on the left; 0 means no drawable, as on the
		// other three sides.
		linha.setCompoundDrawablesWithIntrinsicBounds(item.getIcone(), 0, 0, 0);
		return linha;
	}
}
