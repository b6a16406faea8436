/*
 * Lists sales orders from the local database, filtered by the Tipo extra, with a sum of their
 * values, and sends a tapped order to the next step of its workflow. onCreate reads Tipo and
 * either lists open orders at once (A) or opens a search dialog whose Pesquisar button saves the
 * filter and calls listarPedidos. listarPedidos builds a SQL where clause from tipo,
 * conteudoPesquisa and the datainicial/datafinal pair, fills the ListView, and attaches click
 * handlers and, for editable lists, long-click handlers. informarPeriodo sets the date pair
 * through two chained dialogs, and cancelaPedido marks an order and its items as cancelled before
 * rebuilding the list.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Cli_for;
import br.inf.nedel.digiadmvendas.dados.Cli_forDAO;
import br.inf.nedel.digiadmvendas.dados.Cond_pgto;
import br.inf.nedel.digiadmvendas.dados.Cond_pgtoDAO;
import br.inf.nedel.digiadmvendas.dados.Filiais;
import br.inf.nedel.digiadmvendas.dados.FiliaisDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos;
import br.inf.nedel.digiadmvendas.dados.V_pedidosDAO;

import java.util.ArrayList;
import java.util.List;

public class ListaPedidos extends Activity {
    private ListView listView;
    private AdapterListView adapterListViewPedidos;
    /**
     * Order category from the Tipo extra. A, F, X and C each pick a where clause and a title in
     * listarPedidos, and an empty value makes listarPedidos return to the main menu.
     */
    private String tipo = "";
    /**
     * Set by listarPedidos and true only for tipo A. It enables the long-click cancel and the
     * filial and vendedor pickers, and it is passed to the next screen as PodeEditar.
     */
    Boolean podeeditar = false;
    /**
     * Customer-name text from the search dialog. It is kept between searches so the dialog reopens
     * with it, and an empty value means no name filter.
     */
    private String conteudoPesquisa = "";
    /**
     * Position of the search-field spinner. It is stored under FiltroPesquisaPedidos in
     * preferences so the next dialog can restore it.
     */
    private Integer camposelecionado = 0;
    /**
     * Period bounds as yyyy-MM-dd strings built by informarPeriodo. The date filter applies only
     * when datainicial is non-empty, and pesquisaPedidos clears both bounds each time it opens.
     */
    private String datainicial = "";
    private String datafinal = "";

    // Atributos dos Componentes
    Button btnPesquisar;
    /**
     * Shows the sum of Ped_total over the listed orders and is hidden for tipo A.
     */
    TextView txtTotalVenda;
    /**
     * Shows the chosen period in display form and is visible only while a date filter is active.
     */
    TextView txtPeriodo;

	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_listapedidos);

        // Atribuir os componentes aos atributos        
		listView = (ListView) findViewById(R.id.listaPedidos);
        btnPesquisar = (Button) findViewById(R.id.btnPesquisarListaPedido);
        txtTotalVenda = (TextView) findViewById(R.id.txtTotalVenda);
        txtPeriodo = (TextView) findViewById(R.id.txtPeriodo);

        // Reopens the search dialog so a new name or period can be applied to the same tipo.
        btnPesquisar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                pesquisaPedidos();
			}
		});

        // Recuperar Parâmetros
        Intent intent = getIntent();
        Bundle params = intent.getExtras();

        // An empty extras bundle leaves tipo as the empty string, so a later search sends
        // listarPedidos back to the main menu.
        if (!params.isEmpty()) {
            tipo = params.getString("Tipo");
        }

        // Montar a Tela
        if (tipo.equals("A")) {
            // Open orders are listed at once with no search, period or total. listarPedidos leaves
            // for the main menu when there are none.
            btnPesquisar.setVisibility(View.GONE);
            txtTotalVenda.setVisibility(View.GONE);
            txtPeriodo.setVisibility(View.GONE);
            listarPedidos();
        } else {
            // The other types start from the search dialog, and the list stays empty until
            // Pesquisar is pressed.
            btnPesquisar.setVisibility(View.VISIBLE);
            txtTotalVenda.setVisibility(View.VISIBLE);
            txtTotalVenda.setText("");
            // Chamar Tela de Pesquisa de Pedidos
            pesquisaPedidos();
        }
    }

    /**
     * Back always goes to the main menu through Rotinas.chamatela, without calling the default
     * handler.
     */
    public void onBackPressed() {
   	    // Variáveis de Envio
    	String chave = "";
    	Boolean ignorar = true;
    	Bundle bParametros = null;
 		
    	// Chamar a tela de MENU PRINCIPAL
    	Rotinas.chamatela(MenuPrincipal.class,this,chave,ignorar,bParametros);
    }	    

	/**
	 * Rebuilds the whole list from the database on every call, so it serves both as the first load
	 * and as the refresh after a search or a cancellation. The steps run in order: build the
	 * clause, query the orders sorted by PED_CODIGO, then run one Cond_pgto query per order and
	 * one Filiais query per order that has a filial.
	 */
	public void listarPedidos() {
        List<V_pedidos> pedidosNaBase;
        List<Filiais> filiaisNaBase;
        FiliaisDAO filiaisDAO;
        Filiais filialRecuperada;
        Double totalpedidos;
        V_pedidos pedidoRecuperado;
        ArrayList<ItemListView> itens = new ArrayList<ItemListView>();

        String clausula = "";

        // Instanciar DAO de Pedidos
        V_pedidosDAO pedidosDAO = V_pedidosDAO
                .getInstance(getBaseContext());

        // Montar a Condição de Pesquisa conforme o Tipo
        if (tipo.equals("A")) {
            // Open orders have PED_ORCAMENTO = -1. The F and X branches take values above 0 and
            // exactly 0, and every branch except C keeps only rows that are not cancelled.
            clausula = "PED_ORCAMENTO = -1 AND PED_CANCELADO = 'N' ";
            setTitle("[Digiadm]-Pedidos em Aberto");
            // Only the open-order list is editable, and the other three branches reset this flag
            // to false.
            podeeditar = true;
        }

        if (tipo.equals("F")) {
            if (conteudoPesquisa.trim().equals("")) {
                clausula = " PED_ORCAMENTO > 0 AND PED_CANCELADO = 'N' ";
            } else {
                // Single quotes are doubled so the search text stays inside the SQL string
                // literal, so a'b becomes a''b. The %...% pattern matches the text anywhere in the
                // customer name.
                clausula = "PED_ORCAMENTO > 0 AND PED_NOMECLIENTE LIKE '%"+conteudoPesquisa.trim().replace("'", "''")+"%' AND PED_CANCELADO = 'N' ";
            }
            setTitle("[Digiadm]-Pedidos Finalizados");
            podeeditar = false;
        }

        if (tipo.equals("X")) {
            if (conteudoPesquisa.trim().equals("")) {
                clausula = "PED_ORCAMENTO = 0 AND PED_CANCELADO = 'N' ";
            } else {
                clausula = "PED_ORCAMENTO = 0 AND PED_NOMECLIENTE LIKE '%"+conteudoPesquisa.trim().replace("'", "''")+"%' AND PED_CANCELADO = 'N' ";
            }
            setTitle("[Digiadm]-Pedidos Fechados");
            podeeditar = false;
        }

        if (tipo.equals("C")) {
            if (conteudoPesquisa.trim().equals("")) {
                // Cancelled orders are not filtered on PED_ORCAMENTO, so they appear whatever
                // stage they reached.
                clausula = "PED_CANCELADO = 'S' ";
            } else {
                clausula = "PED_NOMECLIENTE LIKE '%"+conteudoPesquisa.trim().replace("'", "''")+"%' AND PED_CANCELADO = 'S' ";
            }
            setTitle("[Digiadm]-Pedidos Cancelados");
            podeeditar = false;
        }

        // Verificar se devem ser utilizadas data de filtro:
        if (!datainicial.equals("")) {
            // PED_DTEMISSAO is read with the month at characters 1-2, the day at 4-5 and the year
            // at 7-10, then rebuilt as year-month-day so it compares correctly with the yyyy-MM-dd
            // bounds. A value shaped MM/DD/YYYY becomes YYYY-MM-DD, and BETWEEN includes both
            // ends.
            clausula += " AND (DATE(SUBSTR(PED_DTEMISSAO,7,4)||'-'||SUBSTR(PED_DTEMISSAO,1,2)||'-'||SUBSTR(PED_DTEMISSAO,4,2) ) BETWEEN '"+datainicial+"' AND '"+datafinal+"') ";
            // Exibir o Período
            txtPeriodo.setVisibility(View.VISIBLE);
            // The stored yyyy-MM-dd bounds are converted back for display with formataDataSQL.
            txtPeriodo.setText(Rotinas.formataDataSQL(datainicial)+" -> "+Rotinas.formataDataSQL(datafinal));
        } else {
            txtPeriodo.setVisibility(View.GONE);
            txtPeriodo.setText("");
        }

        // Recuperar Todos os Pedidos que Atendam a Clǎusula
        pedidosNaBase = pedidosDAO.recuperarTodos(clausula,
                "PED_CODIGO");

        // Descarregar o TOTAL DE VENDAS
        txtTotalVenda.setText("");

        // An empty tipo has no clause of its own and sends the user straight back to the main
        // menu.
        if (!tipo.equals("")) {
            Integer i = 0;
            Integer contador = pedidosNaBase.size();

            // Only the editable list (tipo A) leaves when it is empty, and the return stops the
            // rest of the build. The other types show an empty list with a zero total.
            if (contador==0) {
                if (podeeditar) {
                    String chave = "";
                    Boolean ignorar = true;
                    Bundle bParametros = null;
                    // Chamar a tela de MENU PRINCIPAL
                    Rotinas.chamatela(MenuPrincipal.class,this,chave,ignorar,bParametros);
                    return;
                }
            }

            // Reset before the loop, and only Ped_total is added, not the ST value. For example,
            // orders of 100.00 and 50.50 show Total: formataValor(150.50).
            totalpedidos = 0.00;

            // Montar a Lista de Pedidos
            while (contador.intValue() > i.intValue()) {

                // Criar um item da lista view
                int icone = R.drawable.pacote;
                String texto = "";

                // Recuperar o Pedido
                pedidoRecuperado = pedidosNaBase.get(i);

                // Montar o texto
                texto = "Número do Pedido:" + pedidoRecuperado.getPed_codigo();
                // Ordem Faturamento appears only when PED_ORCAMENTO is positive, which is the F
                // category.
                if (pedidoRecuperado.getPed_orcamento()>0) {
                    texto += " - Ordem Faturamento: "+String.valueOf(pedidoRecuperado.getPed_orcamento());
                }
                texto += "\nCliente:[" + pedidoRecuperado.getPed_cliente() + "]"
                        + pedidoRecuperado.getPed_nomecliente();
                texto += "\nValor: R$ "
                        + Rotinas.formataValor(pedidoRecuperado.getPed_total());
                totalpedidos += pedidoRecuperado.getPed_total();
                texto += "\nValor ST: R$ "
                        + Rotinas.formataValor(pedidoRecuperado.getPed_valorst());
                texto += "\nNúmero de Itens: " + pedidoRecuperado.getPed_nroitens();
                texto += "\nData da Emissão: " + Rotinas.formataData(pedidoRecuperado.getPed_dtemissao());

                // Instanciar DAO de Condições de Pagamento
                Cond_pgtoDAO cond_pgtoDAO = Cond_pgtoDAO
                        .getInstance(getBaseContext());

                // Recuperar a Condição de Pagamento dos Pedidos Atuais
                List<Cond_pgto> condNaBase = cond_pgtoDAO.recuperarTodos("CPG_CODIGO = "+pedidoRecuperado.getPed_condpgto(), "");
                // If no payment condition matches, the line is left out of the text.
                if (condNaBase.size()>0) {
                    Cond_pgto condRecuperada = condNaBase.get(0);
                    texto += "\nCondição de Pgto: "+condRecuperada.getCpg_descricao();
                }

                // Incluir a informação do Vendedor, se houver
                if (pedidoRecuperado.getPed_vendedor() == 0) {
                    texto += "\nVendedor Não Informado.";
                } else {
                    texto += "\nVendedor: "+pedidoRecuperado.getPed_vendedor();
                }

                // Incluir a Informação da Filial, se houver
                if (pedidoRecuperado.getPed_filial() == 0) {
                    texto += "\nFilial Não Informada.";
                } else {
                    filiaisDAO = FiliaisDAO.getInstance(getBaseContext());
                    filiaisNaBase = filiaisDAO.recuperarTodos("FL_CODIGO = "+pedidoRecuperado.getPed_filial(), "");
                    // Every non-zero Ped_filial must match a Filiais row, because the first result
                    // is read directly.
                    filialRecuperada = filiaisNaBase.get(0);
                    texto += "\nFilial: "+pedidoRecuperado.getPed_filial()+"-"+filialRecuperada.getFl_descricao();
                }

                // Ajustar o Ícone
                if (pedidoRecuperado.getPed_cancelado().equals("S")) {
                    icone = R.drawable.close;
                }

                // Incluir o item criado na listview
                itens.add(new ItemListView(texto,icone,pedidoRecuperado.getPed_codigo()));
                i++;
            }

            // Resumir o Total de Pedidos
            txtTotalVenda.setText("Total: "+Rotinas.formataValor(totalpedidos));

            // Atribuir o Array ao objeto adapterlistview, criado
            // previamente com as informaçõeslistview
            final AdapterListView adapterListView = new AdapterListView(this,
                    itens);

            // Atribuir o adaptar a lista
            listView.setAdapter(adapterListView);

            // Seleção única e cacheColorHint desativado
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // One row can be selected at a time, and a transparent cache hint keeps the background
            // from flashing while scrolling.
            listView.setCacheColorHint(Color.TRANSPARENT);

            // Definir o ClickListener para os Clients da LisView
            listView.setOnItemClickListener(
                    new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {

                            // Reloads the order by its code rather than using the loaded list, so
                            // the checks below see the current filial and vendedor. The chain is:
                            // no filial opens the filial picker, then no vendedor opens the
                            // vendedor picker, and otherwise the summary opens. In a non-editable
                            // list, a missing filial or vendedor makes the tap do nothing.
                            ItemListView item = (ItemListView) adapterListView
                                    .getItem(position);
                            Bundle parametros = new Bundle();

                            // The next screen reads the order code, this screen's name, the edit
                            // flag and the tipo from these keys.
                            parametros.putInt("NroPedido", item.getIndice());
                            parametros.putString("TelaAnterior", "ListaPedidos");
                            parametros.putBoolean("PodeEditar", podeeditar);
                            parametros.putString("Tipo",tipo);

                            // Verificar se o Pedido tem Filial
                            V_pedidosDAO pedidosDAO = V_pedidosDAO
                                    .getInstance(getBaseContext());
                            List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_CODIGO = "+item.getIndice(), "");
                            V_pedidos pedidoRecuperado = pedidosNaBase.get(0);

                            if (pedidoRecuperado.getPed_filial()==0) {
                                // Chamar a Tela de Pesquisa de Filiais
                                if (podeeditar) {
                                    Rotinas.chamatela(PesquisaFilial.class,ListaPedidos.this,"",true,parametros);
                                }
                            } else {
                                // Verificar se tem Vendedor
                                if (pedidoRecuperado.getPed_vendedor()==0) {
                                    if (podeeditar) {
                                        Rotinas.chamatela(PesquisaVendedor.class,ListaPedidos.this,"",true,parametros);
                                    }
                                } else {
                                    // Passar o Pedido para a Tela de Resumo
                                    Rotinas.chamatela(ResumoPedido.class,ListaPedidos.this,"",true,parametros);
                                }
                            }
                        }
                    }
            );

            // The long-press cancel is attached only to the editable list of open orders.
            if (podeeditar) {
                // Habilitar o Controle do Clique Prolongado para Cancelatento do Pedido
                listView.setLongClickable(true);

                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> av, View v, int pos,
                                                   long id) {
                        // Pegar o Item Selecionado
                        ItemListView item = (ItemListView) adapterListView
                                .getItem(pos);
                        // Cancelar o Pedido Selecionado
                        cancelaPedido(item.getIndice());
                        // Returning true consumes the long press, so the normal item click does
                        // not also fire.
                        return true;
                    }
                });

            }

        } else {
            // Sair da Tela e retornar ao Menu Principal
            Rotinas.chamatela(MenuPrincipal.class,this,"",true,null);
        }

    }

    /**
     * Opens the search dialog. It clears the period first, so an earlier date filter is dropped
     * unless dates are picked again before Pesquisar is pressed.
     */
    public void pesquisaPedidos() {
        // Exibir o Diálogo de Pesquisa a Seguir
        View textEntryView = LayoutInflater.from(this).inflate(
                R.layout.dialog_pesquisapedidos, null);
        final EditText textoPesquisa = (EditText) textEntryView.findViewById(R.id.textoPesquisa);
        textoPesquisa.setText(conteudoPesquisa.trim());
        datafinal = "";
        datainicial = "";

        Button btnFiltrarDatas = (Button) textEntryView
                .findViewById(R.id.btnFiltrarDatas);
        // Starts the chained date dialogs, which ask for the start date and then the end date.
        btnFiltrarDatas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Chamar a Data Inicial
                informarPeriodo("I");
            }
        });

        CheckBox chContem = (CheckBox) textEntryView
                .findViewById(R.id.chPesquisaContem);
        // The checkbox in the shared layout is not used for order searches.
        chContem.setVisibility(View.GONE);

        final Spinner spinner1 = (Spinner) textEntryView.findViewById(R.id.spinner1);

        ArrayList<ItemListView> itens = new ArrayList<ItemListView>();
        // The spinner has a single option, Nome do Cliente, at position 0, and the saved position
        // is restored below.
        itens.add(new ItemListView("Nome do Cliente", 0, 0));

        // Atribuir o Array ao objeto adapterlistview, criado
        // previamente com os itens
        adapterListViewPedidos = new AdapterListView(this, itens);
        spinner1.setAdapter(adapterListViewPedidos);
        SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);
        spinner1.setSelection(settings.getInt("FiltroPesquisaPedidos",0));
        // Exibir o Diálogo de Pesquisa
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setIcon(R.drawable.find).setTitle("Pesquisar Pedidos")
            .setView(textEntryView)
            .setCancelable(false)
            .setPositiveButton("Pesquisar",
                    new DialogInterface.OnClickListener() {
				     // Saves the chosen field and the trimmed text, writes the field to
				     // preferences with commit, which finishes writing before it returns, and then
				     // rebuilds the list.
				     public void onClick(DialogInterface dialog, int whichButton) {
					    // Lidar com o click do OK
					    camposelecionado = spinner1.getSelectedItemPosition();
					    conteudoPesquisa = textoPesquisa.getText().toString()
								    .trim();

				        SharedPreferences settings = getSharedPreferences("PreferencesDigiadmVendas", MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("FiltroPesquisaPedidos",camposelecionado);
                        editor.commit();

                        // Chamar a rotina de Listagem dos Pedidos
                        listarPedidos();
				    }
			    })
			.setNegativeButton("Retornar",
				 new DialogInterface.OnClickListener() {
				     public void onClick(DialogInterface dialog,
						  int whichButton) {
					     // Lidar com o click de Cancelar
					     // Não Faz Nada...
					 }
			    });

            alert.show();
            // Gives focus to the text box once the dialog is shown, so typing can start right
            // away.
            textoPesquisa.setFocusableInTouchMode(true);
            textoPesquisa.requestFocus();
        }

        /**
         * Shows a DatePicker for one bound, and its parameter tipo ("I" or "F") hides the field of
         * the same name inside this method. Confirming "I" saves datainicial and opens the "F"
         * dialog at once. Retornar in either dialog clears both bounds, so listarPedidos then
         * applies no date filter.
         */
        public void informarPeriodo(final String tipo) {

            View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_data, null);

            final DatePicker dpData = (DatePicker) textEntryView.findViewById(R.id.dpData);

            String texto = "";
            if (tipo.equals("I")) {
                texto = "Data Inicial";
            } else {
                texto = "Data Final";
            }

            // Exibir o Diálogo de DatePicker
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setIcon(R.drawable.calendario).setTitle(texto)
                 .setView(textEntryView)
                 .setCancelable(false)
                 .setPositiveButton("Prosseguir",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                    // Lidar com o click do OK
                    if (tipo.equals("I")) {
                        // DatePicker months start at zero, hence the +1, and checkDigit pads both
                        // parts. A month index of 2 and a day of 5 give year-03-05.
                        datainicial = dpData.getYear() + "-" + checkDigit(dpData.getMonth() + 1) + "-" + checkDigit(dpData.getDayOfMonth());

                        // Capturar a Data Final
                        informarPeriodo("F");

                    } else {
                        datafinal = dpData.getYear() + "-" + checkDigit(dpData.getMonth() + 1) + "-" + checkDigit(dpData.getDayOfMonth());

                    }
                }
            })
                    .setNegativeButton("Retornar",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    // Lidar com o click de Cancelar
                                    // Limpar o Período
                                    datainicial = "";
                                    // Clearing both bounds here also stops the half-set case where
                                    // a start date was confirmed but the end date was refused.
                                    datafinal = "";
                                }
                            });

            alert.show();

        }

        /**
         * Asks for confirmation before cancelling. The lookup also requires the order to be not
         * yet cancelled, and otherwise a message is shown and the list is rebuilt.
         */
        public void cancelaPedido(final Integer nropedido) {

            // Exibir o Diálogo de Confirmação do Cancelamento
            View textEntryView = LayoutInflater.from(this).inflate(
                    R.layout.dialog_simples, null);

            V_pedidosDAO pedidosDAO = V_pedidosDAO
                    .getInstance(getBaseContext());
            List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_CODIGO = "+nropedido+" AND PED_CANCELADO = 'N' ","");

            if (pedidosNaBase.size()>0) {
                V_pedidos pedidoRecuperado = pedidosNaBase.get(0);

                String conteudomensagem = "";

                Cli_forDAO cliDAO = Cli_forDAO.getInstance(getBaseContext());
                // The customer code is compared as a quoted string literal, unlike the numeric
                // PED_CODIGO comparisons.
                List<Cli_for> cliNaBase = cliDAO.recuperarTodos("CLI_CODIGO = '"+pedidoRecuperado.getPed_cliente()+"'","");
                if (cliNaBase.size()>0) {
                    Cli_for cliRecuperado = cliNaBase.get(0);
                    conteudomensagem += "Cliente: " + cliRecuperado.getCli_razao() + "\n";
                } else {
                    conteudomensagem += "Cliente não identificado." + "\n";
                }

                conteudomensagem += "Valor dos Pedido: R$ "+Rotinas.formataValor(pedidoRecuperado.getPed_total())+"\n";
                conteudomensagem += "\nConfirma cancelamento do Pedido nº"+nropedido+"?";
                AlertDialog.Builder alert = new AlertDialog.Builder(this);

                alert.setIcon(R.drawable.ic_launcher)
                        .setTitle("Cancelar Pedido")
                        .setMessage(conteudomensagem)
                        .setView(textEntryView)
                        .setCancelable(false)
                        .setPositiveButton("Cancelar Pedido",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {

                                        // Opens the database by name rather than through a DAO.
                                        // Both updates use this handle, and it is closed before
                                        // the list is rebuilt.
                                        SQLiteDatabase banco = openOrCreateDatabase(
                                                "Digiadmmobilevendas", MODE_PRIVATE, null);

                                        // Atribuir cancelado = S para o Pedido em Questão
                                        banco.execSQL("UPDATE V_PEDIDOS " + "SET PED_CANCELADO = 'S' "
                                                + "WHERE PED_CODIGO = " + String.valueOf(nropedido));

                                        // Order items are marked with the number 1, while the
                                        // order itself uses 'S'. Both updates match on PED_CODIGO.
                                        banco.execSQL("UPDATE V_PEDIDO_ITENS " + "SET ITE_CANCELADO = 1 "
                                                + "WHERE PED_CODIGO = " + String.valueOf(nropedido));
                                        banco.close();

                                        // Informar o Usuario sobre a concluido do Processo
                                        Rotinas.exibemensagem("Pedido cancelado com sucesso",getApplicationContext());

                                        // Atualizar a Lista de Pedidos
                                        listarPedidos();
                                    }
                                })
                        .setNegativeButton("Retornar",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                        // Lidar com o click de Cancelar
                                        // Nǎo Faz Nada...
                                    }
                                });
                alert.show();
            } else {
                    Rotinas.exibemensagem("Pedido não encontrado.",getApplicationContext());
                    // The list is rebuilt so it matches the database again, for example after
                    // another screen has already cancelled the order.
                    listarPedidos();
            }
        }

        /**
         * Pads a day or month to two digits: 7 becomes 07 and 12 stays 12.
         */
        public String checkDigit ( int number){
            return number <= 9 ? "0" + number : String.valueOf(number);
        }

}
