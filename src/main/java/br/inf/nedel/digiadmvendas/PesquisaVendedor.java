/*
 * Lists vendors and, in its default mode, assigns the tapped one to order NroPedido. onCreate
 * always keeps VEN_ATIVO = 0, and it narrows the list to the vendor codes in this device's
 * V_computadores_liberados row when that row has any. When ProximaTela is "SaldoFlex", each entry
 * also shows the vendor's summed flex balance, and tapping does nothing. When ProximaTela is
 * empty, tapping writes PED_VENDEDOR and opens ResumoPedido. The back button returns to either
 * MenuPrincipal or ListaPedidos, depending on TelaAnterior.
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

import br.inf.nedel.digiadmvendas.dados.V_computadores_liberados;
import br.inf.nedel.digiadmvendas.dados.V_computadores_liberadosDAO;
import br.inf.nedel.digiadmvendas.dados.V_flex;
import br.inf.nedel.digiadmvendas.dados.V_flexDAO;
import br.inf.nedel.digiadmvendas.dados.Vendedores;
import br.inf.nedel.digiadmvendas.dados.VendedoresDAO;

import java.util.ArrayList;
import java.util.List;

public class PesquisaVendedor extends Activity {
	private ArrayList<ItemListView> itens;
	private ListView listView;
	private AdapterListView adapterListView;
	Integer NroPedido = 0;
	String TelaAnterior="MenuPrincipal";
	/**
	 * An empty value means the screen is picking a vendor for the order; "SaldoFlex" makes the
	 * list show balances only.
	 */
	String ProximaTela = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_informarvendedor);
		setTitle("["+getTitle()+"]-Seleção do Vendedor");
		listView = (ListView) findViewById(R.id.listVendedor);
		Intent intent = getIntent();
		Bundle params = intent.getExtras();
		if(!params.isEmpty()){
			NroPedido  = params.getInt("NroPedido");
			TelaAnterior = params.getString("TelaAnterior");
			// ProximaTela is replaced only when the extra is present, so a missing extra keeps the
			// empty default.
			if(params.getString("ProximaTela")!=null){
				ProximaTela = params.getString("ProximaTela");
			}
		}
		V_computadores_liberadosDAO computadores_liberadosDAO = V_computadores_liberadosDAO.getInstance(getBaseContext());
		List<V_computadores_liberados> computadores_liberadosNaBase = computadores_liberadosDAO.recuperarTodos("NOME_COMPUTADOR = '"+Rotinas.nroSerie((TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE),getApplicationContext())+"'", "");
		String vendedores_clifor = " VEN_ATIVO = 0 ";
		// When no row matches this device, the only filter is VEN_ATIVO = 0.
		if(computadores_liberadosNaBase.size()>0){
			V_computadores_liberados computadores_liberadosRecuperado = computadores_liberadosNaBase.get(0);
			if(!computadores_liberadosRecuperado.getVendedores().isEmpty() && !computadores_liberadosRecuperado.getVendedores().equals("")){
				// The code list is added to the SQL as it is; for example, "2,5" gives " VEN_ATIVO
				// = 0  AND VEN_CODIGO IN(2,5)".
				vendedores_clifor= vendedores_clifor+" AND VEN_CODIGO IN("+computadores_liberadosRecuperado.getVendedores()+")";
			}
		}
		VendedoresDAO vendedoresDAO = VendedoresDAO.getInstance(getBaseContext());
		List<Vendedores> vendedoresNaBase= vendedoresDAO.recuperarTodos(vendedores_clifor, "VEN_NOME");
		itens = new ArrayList<ItemListView>();
		Integer i=0;
		Integer contador = vendedoresNaBase.size();
		while (contador>i){
			Vendedores vendedorRecuperado = vendedoresNaBase.get(i);
			int icone = R.drawable.vendedor;
			String textovendedor = vendedorRecuperado.getVen_nome();
			// Adds up fle_valor across all of the vendor's V_flex rows (10.0 and -2.5 give 7.5)
			// and appends the total, formatted by Rotinas.formataValor, on a second line.
			if(ProximaTela.equals("SaldoFlex")){
				V_flexDAO tipoDAO = V_flexDAO.getInstance(getBaseContext());
				List<V_flex> retorno= tipoDAO.recuperarTodos("FLE_VENDEDOR = "+vendedorRecuperado.getVen_codigo(), "FLE_ID");
				Integer contadorflex = retorno.size();
				Integer iflex=0;
				Double valorFlex=0.0;
				if(contador>0){
					while (contadorflex>iflex){
						V_flex flex =retorno.get(iflex);
						valorFlex=valorFlex+flex.getFle_valor();
						iflex++;
					}
				}
				textovendedor = textovendedor+"\nSaldo de Flex: R$ "+ Rotinas.formataValor(valorFlex);
			}
			// The vendor code is stored as the item's index, and the click handler writes it into
			// the order.
			itens.add(new ItemListView(textovendedor, icone,vendedorRecuperado.getVen_codigo()));
			i++;
		}
		adapterListView = new AdapterListView(this, itens);
		listView.setAdapter(adapterListView);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				ItemListView item = adapterListView.getItem(position);
				// Taps act only in the default mode, so the balance view cannot change an order.
				if(ProximaTela.equals("")){
					SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas",MODE_PRIVATE, null);
					// The vendor is written directly through SQL, and the connection is closed
					// before ResumoPedido opens with PodeEditar set to true.
					banco.execSQL("UPDATE V_PEDIDOS SET PED_VENDEDOR = "+item.getIndice()+" WHERE PED_CODIGO = "+NroPedido);
					banco.close();
					Bundle parametros = new Bundle();
					parametros.putInt("NroPedido", NroPedido);
					parametros.putString("TelaAnterior", TelaAnterior);
					parametros.putString("Tipo", "A");
					parametros.putBoolean("PodeEditar", true);
					Rotinas.chamatela(ResumoPedido.class,PesquisaVendedor.this, "", true,parametros);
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
