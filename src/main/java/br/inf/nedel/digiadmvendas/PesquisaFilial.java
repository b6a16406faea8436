/*
 * Lets the user choose the branch for order NroPedido. onCreate finds this device's
 * V_computadores_liberados row by the serial from Rotinas.nroSerie, limits the branches to the
 * codes listed in that row, and lists them sorted by description. Tapping a branch writes
 * PED_FILIAL straight into the database and reloads the order. It then opens PesquisaVendedor when
 * the order has no vendor, or ResumoPedido otherwise, passing on NroPedido and TelaAnterior. The
 * back button returns to either MenuPrincipal or ListaPedidos, depending on TelaAnterior.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import br.inf.nedel.digiadmvendas.dados.Filiais;
import br.inf.nedel.digiadmvendas.dados.FiliaisDAO;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberados;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberadosDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos;
import br.inf.nedel.digiadmvendas.dados.V_pedidosDAO;

import java.util.ArrayList;
import java.util.List;

public class PesquisaFilial extends Activity {
	private ArrayList<ItemListView> itens;
	private ListView listView;
	private AdapterListView adapterListView;
	/**
	 * Stays 0 when the extras bundle is empty.
	 */
	Integer NroPedido = 0;
	/**
	 * Decides where onBackPressed goes, and is passed on to the next screen.
	 */
	String TelaAnterior="MenuPrincipal";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informarfilial);
		setTitle("["+getTitle()+"]-Seleção da Filial");
		listView = (ListView) findViewById(R.id.listFiliais);
		Intent intent = getIntent();
		Bundle params = intent.getExtras();
		if(!params.isEmpty()){
			NroPedido  = params.getInt("NroPedido");
			TelaAnterior = params.getString("TelaAnterior");
		}
		V_computadores_liberadosDAO computadores_liberadosDAO = V_computadores_liberadosDAO.getInstance(getBaseContext());
		List<V_computadores_liberados> compNaBase = computadores_liberadosDAO.recuperarTodos("NOME_COMPUTADOR = '"+Rotinas.nroSerie((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE),getApplicationContext())+"'", "");
		// Expects at least one row for this device; an empty result makes get(0) throw.
		V_computadores_liberados comp = compNaBase.get(0);
		String filtrofiliais= "";
		if(!comp.getFiliais().trim().equals("")){
			// The branch list is inserted into the SQL as it is, so "1,3" becomes FL_CODIGO
			// in(1,3). A blank list adds no branch filter.
			filtrofiliais = "FL_CODIGO in("+comp.getFiliais().trim()+")";
		}
		FiliaisDAO filiaisDAO = FiliaisDAO.getInstance(getBaseContext());
		Integer i=0;
		// Loading errors are shown with Rotinas.exibemensagem, and the screen then goes on to
		// build its adapter.
		try {
			List<Filiais> filiaisNaBase = filiaisDAO.recuperarTodos(filtrofiliais, "FL_DESCRICAO");
			itens = new ArrayList<ItemListView>();
			Integer contador = filiaisNaBase.size();
			while (contador>i){
				Filiais filialRecuperada = filiaisNaBase.get(i);
				int icone = R.drawable.vendedor;
				// The branch code is stored as the item's index, and the click handler writes it
				// to the order.
				itens.add(new ItemListView(filialRecuperada.getFl_descricao()+"", icone,filialRecuperada.getFl_codigo()));
				i++;
			}
		} catch (Exception e) {
			Rotinas.exibemensagem(e.getMessage(),getApplicationContext());
		}
		
		adapterListView = new AdapterListView(this, itens);
		listView.setAdapter(adapterListView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				ItemListView item = adapterListView.getItem(position);
				// The update goes through a database connection opened by name, which is closed
				// before the DAO reads the order back, so the reload sees the new PED_FILIAL.
				SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas",MODE_PRIVATE, null);
				banco.execSQL("UPDATE V_pedidos SET PED_FILIAL = "+item.getIndice()+" WHERE PED_CODIGO = "+NroPedido);
				banco.close();
				V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
				V_pedidos ped =(V_pedidos) pedidosDAO.recuperarTodos("PED_CODIGO = "+NroPedido, "").get(0);
				// A vendor of 0 means none is set yet, so the vendor screen comes next; otherwise
				// the summary opens with PodeEditar set to true.
				if(ped.getPed_vendedor()==0){
					Bundle parametros = new Bundle();
					parametros.putInt("NroPedido", NroPedido);
					parametros.putString("TelaAnterior", TelaAnterior);
					parametros.putString("Tipo", "A");	
					Rotinas.chamatela(PesquisaVendedor.class,PesquisaFilial.this, "", true,parametros);
				}else{
					Bundle parametros = new Bundle();
					parametros.putInt("NroPedido", NroPedido);
					parametros.putString("TelaAnterior", TelaAnterior);
					parametros.putString("Tipo", "A");
					parametros.putBoolean("PodeEditar", true);
					Rotinas.chamatela(ResumoPedido.class,PesquisaFilial.this, "", true,parametros);
				}
			}
		}
		);
	}
	@Override
	public void onBackPressed() {
		// Only the exact value "MenuPrincipal" returns to the menu; any other value opens
		// ListaPedidos with Tipo "A".
		if(TelaAnterior.equals("MenuPrincipal")){
			Rotinas.chamatela(MenuPrincipal.class,this, "", true,null);
		}else{
			Bundle parametros = new Bundle();
			parametros.putString("Tipo","A");
			Rotinas.chamatela(ListaPedidos.class,this, "", true,parametros);
		}
	}
}
