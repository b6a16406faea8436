/*
 * Shows one sales order's header and its payment installments. An editable order can add
 * installments through a dialog and delete one by long-press. montaTela reads the order, loads its
 * installments in sequence order, renumbers any row whose sequence does not match its position,
 * sums the values into totalpgto and fills the list. registraPgto checks the typed value and due
 * date against totalPedido and totalpgto, then saves a row numbered by getContador and
 * contparcela. cancelaPgto deletes a row. montaTela runs again after every add or delete, so the
 * totals, the installment count and the button visibility are recomputed from the database.
 */
package br.inf.nedel.digiadmvendas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import br.inf.nedel.digiadmvendas.dados.Contadores;
import br.inf.nedel.digiadmvendas.dados.ContadoresDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedido_pgto;
import br.inf.nedel.digiadmvendas.dados.V_pedido_pgtoDAO;
import br.inf.nedel.digiadmvendas.dados.V_pedidos;
import br.inf.nedel.digiadmvendas.dados.V_pedidosDAO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fields below are shared state between montaTela, registraPgto and the listeners, which run
 * later on the UI thread and read whatever montaTela last stored.
 */
public class ResumoPgto extends Activity {

    Button btnNovoPgto;
    private ListView listView;
    private TextView txtResumoPedido;
    private TextView txtIDPedido;
    private TextView txtDataPedido;
    private TextView txtNomeCliente;
    private TextView txtTotalPedido;
    private TextView txtInfoNomeCliente;
    private TextView txtResumoPgto;
    private TextView txtTotalST;

    /**
     * Order code taken from the extras; it is concatenated into every query here and sent back
     * when leaving.
     */
    Integer NroPedido = 0;
    /**
     * When false, montaTela hides the new-installment button and never installs the long-press
     * delete handler.
     */
    Boolean podeeditar=false;
    Boolean atualizarTotalPedido = false;
    private String tipo = "";
    String CodCliente = "0";
    /**
     * Order total loaded by montaTela; the sum of installments may not exceed it.
     */
    Double totalPedido = 0.0;

    /**
     * Sum of the loaded installments, rounded to two decimals at each step, reset to zero on every
     * montaTela.
     */
    Double totalpgto = 0.0;

    /**
     * Built from the DatePicker as day/month/year, with the month shifted to one-based and no zero
     * padding on day or month.
     */
    String dataVenctoParcela = "";
    String dataPedido= "";
    /**
     * Value suggested for a new installment, the balance still owed; for example, a total of
     * 100.00 with 60.00 already registered gives 40.00.
     */
    Double valorParcela = 0.0;


    /**
     * Held so the confirm button, which lives inside the dialog's custom view, can dismiss the
     * dialog after saving.
     */
    private AlertDialog Xdialog = null;


    /**
     * Installment count seeded by montaTela and pre-incremented when saving, so with 3 stored
     * installments the new one gets sequence 4.
     */
    Integer contparcela = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resumopgto);

        btnNovoPgto = (Button) findViewById(R.id.btnNovoPgto);

        setTitle("["+getTitle()+"]-Condições de Pagamento do Pedido");

        // Recebe parametros da tela chamadora
        Intent intent = getIntent();
        Bundle params = intent.getExtras();
        // The extras replace the field defaults only when the bundle has entries.
        if (!params.isEmpty()){
            NroPedido = params.getInt("NroPedido");
            podeeditar = params.getBoolean("PodeEditar");
            tipo = params.getString("Tipo");
            atualizarTotalPedido = params.getBoolean("AtualizarTotalPedido");
        }
        // montaTela is also the refresh routine called after each insert or delete.
        montaTela();

    }


    /**
     * Returns the same four extras so ResumoPedido reopens the same order in the same mode.
     */
    @Override
    public void onBackPressed() {
      /* Chama tela anterior */
        Bundle parametros = new Bundle();
        parametros.putInt("NroPedido",NroPedido);
        parametros.putBoolean("PodeEditar",podeeditar);
        parametros.putString("Tipo",tipo);
        parametros.putBoolean("AtualizarTotalPedido",atualizarTotalPedido);
        Rotinas.chamatela(ResumoPedido.class, this, "", true, parametros);
    }

    /**
     * Rebuilds the whole screen from the database; if the order code matches nothing, it navigates
     * to the main menu with a message instead.
     */
    public void montaTela(){

        // The button is made visible first because this method reruns after changes; the checks
        // below may hide it again.
        btnNovoPgto.setVisibility(View.VISIBLE);

        if (!podeeditar){
            btnNovoPgto.setVisibility(View.GONE);
        }

    /* RECUPERA O CABECALHO DO PEDIDO */
        V_pedidosDAO pedidosDAO = V_pedidosDAO.getInstance(getBaseContext());
        // Only the first matching row is used as the order header.
        List<V_pedidos> pedidosNaBase = pedidosDAO.recuperarTodos("PED_CODIGO = " + NroPedido, "");
        if (pedidosNaBase.size() > 0) {
        /* PEDIDO ENCONTRADO */
            V_pedidos pedidoRecuperado = pedidosNaBase.get(0);

            listView = (ListView) findViewById(R.id.listaItens);

            CodCliente = pedidoRecuperado.getPed_cliente();

            txtResumoPedido = (TextView) findViewById(R.id.txtResumoPedido);
            txtIDPedido = (TextView) findViewById(R.id.txtIDPedido);
            txtInfoNomeCliente = (TextView) findViewById(R.id.txtInfoNomeCliente);
            txtInfoNomeCliente.setTextColor(Color.parseColor("#FFFFFF"));
            txtInfoNomeCliente.setBackgroundColor(Color.parseColor("#009900"));
            txtDataPedido = (TextView) findViewById(R.id.txtDataPedido);
            txtNomeCliente = (TextView) findViewById(R.id.txtNomeCliente);
            txtTotalPedido = (TextView) findViewById(R.id.txtTotalPedido);
            txtResumoPgto = (TextView) findViewById(R.id.txtResumoPgto);
            txtTotalST = (TextView) findViewById(R.id.txtTotalSt);

            txtResumoPedido.setText("Pedido " + NroPedido);
            txtResumoPedido.setTextColor(Color.parseColor("#FFFFFF"));
            txtResumoPedido.setBackgroundColor(Color.parseColor("#009900"));

            txtIDPedido.setText("Número do Pedido: " + NroPedido);
            txtIDPedido.setVisibility(View.GONE);
            // A positive ped_orcamento is appended to both labels as the billing order number.
            if (pedidoRecuperado.getPed_orcamento() > 0) {
                txtIDPedido.setText(txtIDPedido.getText() + " - Ordem Faturamento: " + pedidoRecuperado.getPed_orcamento());
                txtResumoPedido.setText(txtResumoPedido.getText() + " - Ordem Faturamento: " + pedidoRecuperado.getPed_orcamento());
            }
            if (pedidoRecuperado.getPed_cancelado().equals("S")) {
                txtResumoPedido.setText("Pedido " + NroPedido + " CANCELADO");
                txtResumoPedido.setTextColor(Color.parseColor("#FFFFFF"));
                txtResumoPedido.setBackgroundColor(Color.parseColor("#FF0101"));
            }
            dataPedido = pedidoRecuperado.getPed_dtemissao();
            txtDataPedido.setText("Data: " + Rotinas.formataData(pedidoRecuperado.getPed_dtemissao()) + " - OC:" + pedidoRecuperado.getPed_nroordemcompra()); // formata a data, retorna em DD/MM/UUUU
            // This overwrites the text set just above, adding the stored emission date after the
            // formatted one.
            txtDataPedido.setText("Data: " + Rotinas.formataData(pedidoRecuperado.getPed_dtemissao()) + "|" + pedidoRecuperado.getPed_dtemissao() + " - OC:" + pedidoRecuperado.getPed_nroordemcompra()); // formata a data, retorna em DD/MM/UUUU
            txtNomeCliente.setText(pedidoRecuperado.getPed_nomecliente() + " - [" + CodCliente + "]");
            txtTotalST.setText("Valor da ST: R$ " + Rotinas.formataValor(pedidoRecuperado.getPed_valorst()));

        /* TOTAL DO PEDIDO */
            totalPedido = pedidoRecuperado.getPed_total();
            txtTotalPedido.setText("Total do Pedido: R$ " + Rotinas.formataValor(totalPedido));
            txtResumoPgto.setText("Condição de Pagamento do Pedido");
            txtResumoPgto.setTextColor(Color.parseColor("#FFFFFF"));
            txtResumoPgto.setBackgroundColor(Color.parseColor("#009900"));

        /* RECUPERA OS PAGAMENTOS DO PEDIDO */
            V_pedido_pgtoDAO pedido_pgtoDAO = V_pedido_pgtoDAO.getInstance(getBaseContext());

            // Sorting by PG_SEQU lets position i (one-based) be compared with the stored sequence
            // to find gaps.
            List<V_pedido_pgto> pedpgtoNaBase = pedido_pgtoDAO.recuperarTodos("PED_CODIGO = " + NroPedido, "PG_SEQU");
            Integer i = 0;
            Integer contador = pedpgtoNaBase.size();
            totalpgto = 0.0;
            contparcela = contador;

            listView = (ListView) findViewById(R.id.listaPgto);

            ArrayList<ItemListView> itens;
            itens = new ArrayList<ItemListView>();

            if (contador > 0) {
                while (contador > i) {
                    V_pedido_pgto pedpgtoRecuperado = pedpgtoNaBase.get(i);
                    i=i+1;

                    // The sequences must run 1, 2, 3…; for example, after deleting installment 2
                    // of 1, 2, 3, the row with sequence 3 sits at position 2 and is rewritten to
                    // 2. Only the database row changes; the object in memory keeps its old value,
                    // and the label below uses i.
                    if (pedpgtoRecuperado.getPg_sequ() != i){
                        // HOUVE PROBLEMA - GRAVAR CORRETAMENTE PARCELA ROTULO
                        SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", Context.MODE_PRIVATE, null);

                        /*Atualiza Parcela*/
                        contparcela = i;
                        banco.execSQL("UPDATE V_PEDIDO_PGTO SET PG_SEQU = "+ i +" WHERE ID_PGTOPEDIDO = " + pedpgtoRecuperado.getId_pgtopedido());
                        banco.close();
                    }

                    // Rounding each partial sum keeps the comparison with the order total at two
                    // decimals.
                    totalpgto = Rotinas.arredondarValor(totalpgto + pedpgtoRecuperado.getPg_valor(),2);

                    String textoItem = "Parcela: "+i;
                    textoItem+="\nVencimento: " + pedpgtoRecuperado.getPg_dtvencto();
                    textoItem+="\nValor: R$ " + Rotinas.formataValor(pedpgtoRecuperado.getPg_valor());
                    int icone = R.drawable.cash_icon32;

                    // The installment id is stored as the item's index so the long-press handler
                    // can find the row again.
                    itens.add(new ItemListView(textoItem, icone,pedpgtoRecuperado.getId_pgtopedido()));

                }
            }

            final AdapterListView adapterListView = new AdapterListView(this, itens);
            listView.setAdapter(adapterListView);
            listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            listView.setCacheColorHint(Color.TRANSPARENT);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });



            // Deletion is offered only in editable mode, through a long press.
            if (podeeditar) {
                listView.setLongClickable(true);
                listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> av, View v, int pos, long id) {

                        ItemListView item = adapterListView.getItem(pos);

                            V_pedido_pgtoDAO peditemDAO = V_pedido_pgtoDAO.getInstance(getBaseContext());
                            // The row is reread by order and id so the confirmation dialog shows
                            // the stored values.
                            List<V_pedido_pgto> pedpgtoNaBase = peditemDAO.recuperarTodos("PED_CODIGO = " + NroPedido + " AND ID_PGTOPEDIDO = " + item.getIndice(), "");
                            if (pedpgtoNaBase.size() > 0) {
                                cancelaPgto(pedpgtoNaBase.get(0));
                            }

                        // Returning true consumes the long press so no regular click is delivered
                        // after it.
                        return true;
                    }
                });

            }


            // Replaces the text set earlier with both the order value and the amount already
            // registered.
            txtTotalPedido.setText("Valor do Pedido: R$ " + Rotinas.formataValor(pedidoRecuperado.getPed_total()) + " \nValor do Pagamento: R$ " + Rotinas.formataValor(totalpgto));

            // Once the installments cover the order total, no new installment can be started.
            if (totalpgto >= pedidoRecuperado.getPed_total()){
                btnNovoPgto.setVisibility(View.GONE);
            }


            btnNovoPgto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The balance is computed at click time from the totals of the last montaTela.
                    valorParcela= Rotinas.arredondarValor(totalPedido - totalpgto,2);
                    registraPgto();
                }
            });


        } else {
            Rotinas.chamatela(MenuPrincipal.class, this, "Pedido não encontrado", true, null);
        }
    }

    /**
     * Opens a dialog for one new installment. The confirm button runs every check and shows a
     * message for each failure, and it saves and refreshes only if none failed.
     */
    public void registraPgto(){

        View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_registrapgto, null);

        Button btnConfirmar = (Button) textEntryView.findViewById(R.id.btnConfirmarPgto);
        final EditText editValorParcela = (EditText) textEntryView.findViewById(R.id.editValorParcela);
        final DatePicker dpDataVencto = (DatePicker) textEntryView.findViewById(R.id.dpDataVencto);

        // Prefilled with the balance using Double's default text, e.g. 40.0.
        editValorParcela.setText(""+valorParcela);
        editValorParcela.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(8,2)	});

        btnConfirmar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Boolean deuproblema = false;
                String valordigitado = ""+editValorParcela.getText();
                Double valorinformado = 0.0;

                if (! deuproblema) {

                    if (valordigitado.trim().equals("")) {
                        deuproblema = true;
                        Rotinas.exibemensagem("Necessário informar Valor da Parcela.",getApplicationContext());
                    } else {
                        try {
                            valorinformado = Double.parseDouble(valordigitado.trim());
                            // A zero or negative value is refused. Otherwise the new value plus
                            // the registered sum must fit the total: with a total of 100.00 and
                            // 60.00 registered, typing 50 gives 110.00 and is refused.
                            if (valorinformado <= 0) {
                                deuproblema = true;
                                Rotinas.exibemensagem("Valor para Parcela Inválido.",getApplicationContext());
                            } else {
                                // Soma das parcelas nao pode passar do total do pedido
                                if (Rotinas.arredondarValor(valorinformado + totalpgto,2) > totalPedido ){
                                    Rotinas.exibemensagem("Valor para parcelas não pode ser superior ao total do pedido.",getApplicationContext());
                                    deuproblema = true;
                                }
                            }

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                            deuproblema = true;
                            Rotinas.exibemensagem("Valor para Parcela Inválido.\n" + e.getMessage(),getApplicationContext());
                        }

                    }
                }

                // The date is read and checked even when the value already failed, so both errors
                // can be reported at once.
                dataVenctoParcela = dpDataVencto.getDayOfMonth() + "/" + (dpDataVencto.getMonth() + 1)+ "/" + dpDataVencto.getYear();

                if (!dataVenctoParcela.equals("")){
                    // Consiste a data de vencimento informada
                    if (! Rotinas.isDateValid(dataVenctoParcela)){
                        // A date rejected by isDateValid sets the failure flag without a message
                        // of its own.
                        deuproblema = true;
                    } else {
                        // Verifica a data
                        try {
                            // Both dates are parsed with the same day-level pattern, so the time
                            // of day does not affect the comparison.
                            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");

                            java.util.Date date1 = (Date)formatter.parse(dataVenctoParcela);
                            java.util.Date date2 = (Date)formatter.parse(Rotinas.formataData(Rotinas.getCurrentDate()));

                            // A positive difference is rejected with the message that the due date
                            // must be after today.
                            if (Rotinas.diferencaEmDias(date1,date2) > 0 ) {
                                Rotinas.exibemensagem("Data de vencimento deve ser superior a data atual.",getApplicationContext());
                                deuproblema = true;

                            }
                        } catch (Exception e) {
                            Rotinas.exibemensagem("Problema com a data.\n"+e.getMessage(),getApplicationContext());
                            deuproblema = true;
                        }

                    }
                }

                // prossegue...
                if (! deuproblema) {
                    // registra o pagamento
                    V_pedido_pgtoDAO pedpgtoDAO = V_pedido_pgtoDAO.getInstance(getBaseContext());
                    // The record id comes from the PGTOORCAMENTO counter. The sequence is the next
                    // number after contparcela, and the value and date are the ones just
                    // validated.
                    V_pedido_pgto pedpgto = new V_pedido_pgto(getContador("PGTOORCAMENTO"),NroPedido,++contparcela,0,valorinformado,"N",0,dataVenctoParcela);
                    pedpgtoDAO.salvar(pedpgto);

                    // sucesso
                    Rotinas.exibemensagem("Parcela Registrada",getApplicationContext());
                    // Rebuilding the screen reloads the list, the totals and contparcela before
                    // the dialog closes.
                    montaTela();
                    Xdialog.dismiss();
                }


            }
        });



        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(R.drawable.cash_icon).setTitle("Registrar Parcela").setView(textEntryView).setCancelable(true);
        // The shown dialog is kept in Xdialog for the confirm button to dismiss.
        Xdialog = alert.show();


    }


    /**
     * Returns the next number for a named counter and stores it. If a row exists, the result is
     * its value plus one; otherwise it is 1. For example, a stored 41 returns 42 and saves 42.
     */
    public Integer getContador(String nomecontador){

        Integer retorno = 1;

		/* Consulta contadores */
        ContadoresDAO contadoresDAO = ContadoresDAO.getInstance(getBaseContext());

        // The counter name is placed inside quotes in the filter, and only the first match is
        // read.
        List<Contadores> contadoresNaBase = contadoresDAO.recuperarTodos("con_nome = '" + nomecontador + "'", "");
        if (contadoresNaBase.size() > 0) {

            Contadores contador = contadoresNaBase.get(0);
            retorno = contador.getCon_contador()+1;
        }

        // The incremented value is saved before returning, so the next call continues from it.
        Contadores contador = new Contadores(nomecontador, retorno);
        contadoresDAO.salvar(contador);

        return retorno;

    }

    /**
     * Asks for confirmation and deletes one installment by its id, then rebuilds the screen.
     */
    public void cancelaPgto(V_pedido_pgto pedpgto){
        View textEntryView = LayoutInflater.from(this).inflate(R.layout.dialog_simples, null);

        String conteudomensagem = "";

        conteudomensagem += "Detalhes do Pagamento: " + pedpgto.getId_pgtopedido() +"\n";
        conteudomensagem += "Parcela: " + pedpgto.getPg_sequ() +"\n";
        conteudomensagem += "Data de Vencimento: " + pedpgto.getPg_dtvencto() +"\n";
        conteudomensagem += "Valor: " + Rotinas.formataValor(pedpgto.getPg_valor()) +"\n";

        conteudomensagem +="\nConfirma cancelamento do Pagamento?";

        // Copied to a final local so the anonymous button listener can use it.
        final Integer Id_pgtopedido = pedpgto.getId_pgtopedido();

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        alert.setIcon(R.drawable.ic_launcher)
                .setTitle("Cancelar Pagamento do Pedido")
                .setMessage(conteudomensagem)
                .setView(textEntryView)
                .setCancelable(false)
                .setPositiveButton("Excluir Pagamento", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // The delete goes straight to SQLite by id; the gap it leaves in the
                        // sequences is renumbered by the montaTela call that follows.
                        SQLiteDatabase banco = openOrCreateDatabase("Digiadmmobilevendas", Context.MODE_PRIVATE, null);

                        /*Exclui o pagamento*/
                        banco.execSQL("DELETE FROM V_PEDIDO_PGTO WHERE ID_PGTOPEDIDO = "+String.valueOf(Id_pgtopedido));
                        banco.close();

                        // Refreshing recomputes the balance, so the new-installment button can
                        // reappear once the total is no longer covered.
                        montaTela();

                        Rotinas.exibemensagem("Pagamento excluído cancelado com sucesso",getApplicationContext());

                    }
                })
                .setNegativeButton("Retornar", new DialogInterface.OnClickListener() {
                    // Retornar closes the dialog without changing anything.
                    public void onClick(DialogInterface dialog, int whichButton) {

                    }
                });

        alert.show();

    }

}
